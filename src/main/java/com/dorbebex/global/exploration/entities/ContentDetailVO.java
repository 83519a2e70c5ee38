/*
 * ContentDetailVO holds one content item: its identity, text, counters, authorship, timestamps and
 * product links. Besides getters and setters it implements Parcelable, so it can be passed through
 * a Parcel. The parcel constructor and writeToParcel must handle the same fields in the same order
 * and with matching methods. Boxed fields go through writeValue and readValue so that nulls
 * survive the round trip, while forwardType and isLoadImg use writeInt and writeByte.
 * ContentDetailActivity reads only the title and content.
 */
package com.dorbebex.global.exploration.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentDetailVO implements Parcelable {
    /**
     * Boxed types let each field stay null when no value was set; the parcel code keeps that null.
     */
    private Long id;
    private String title;
    private Integer contentType;
    private String summary;
    private Long newstypeid;
    private String source;
    private String skucode;
    private String thumbnail;
    private Integer baseViewAmount;
    private Integer viewAmount;
    private Integer baseVoteup;
    /**
     * 喜欢量
     */
    private Integer voteup = 0;
    private String read;
    private Integer beTop;
    private Integer status;
    private Integer saleChannel;
    private String recommenderName;
    private Long creatorByid;
    private String creatorName;
    private Long createTime;
    private String updateUsername;
    private Long updateUserid;
    private Long updateTime;
    private String updateDesc;
    private String content;
    /**
     * These two flags are strings, not booleans, and both default to "false".
     */
    private String userIsVoteup = "false";
    private String isTimeOut = "false";

    private String prdId;
    private String skuId;
    private String share_thumbnail;
    private String outerLinks;
    /**
     * A primitive, so it is 0 by default and cannot be null; it travels as a plain int.
     */
    private int forwardType;
    /**
     * Sent through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isLoadImg;
    public boolean isLoadImg() {
        return isLoadImg;
    }

    public void setLoadImg(boolean loadImg) {
        isLoadImg = loadImg;
    }

    /**
     * Leaves each field at its declared default: voteup 0, userIsVoteup and isTimeOut "false",
     * forwardType 0, isLoadImg false, and every other field null.
     */
    public ContentDetailVO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Long getNewstypeid() {
        return newstypeid;
    }

    public void setNewstypeid(Long newstypeid) {
        this.newstypeid = newstypeid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getBaseViewAmount() {
        return baseViewAmount;
    }

    public void setBaseViewAmount(Integer baseViewAmount) {
        this.baseViewAmount = baseViewAmount;
    }

    public Integer getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(Integer viewAmount) {
        this.viewAmount = viewAmount;
    }

    public Integer getBaseVoteup() {
        return baseVoteup;
    }

    public void setBaseVoteup(Integer baseVoteup) {
        this.baseVoteup = baseVoteup;
    }

    public Integer getVoteup() {
        return voteup;
    }

    public void setVoteup(Integer voteup) {
        this.voteup = voteup;
    }

    public Integer getBeTop() {
        return beTop;
    }

    public void setBeTop(Integer beTop) {
        this.beTop = beTop;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSaleChannel() {
        return saleChannel;
    }

    public void setSaleChannel(Integer saleChannel) {
        this.saleChannel = saleChannel;
    }

    public String getRecommenderName() {
        return recommenderName;
    }

    public void setRecommenderName(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    public Long getCreatorByid() {
        return creatorByid;
    }

    public void setCreatorByid(Long creatorByid) {
        this.creatorByid = creatorByid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserIsVoteup() {
        return userIsVoteup;
    }

    public void setUserIsVoteup(String userIsVoteup) {
        this.userIsVoteup = userIsVoteup;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getShare_thumbnail() {
        return share_thumbnail;
    }

    public void setShare_thumbnail(String share_thumbnail) {
        this.share_thumbnail = share_thumbnail;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public String getOuterLinks() {
        return outerLinks;
    }

    public void setOuterLinks(String outerLinks) {
        this.outerLinks = outerLinks;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in only one of the two methods, every later read picks up the wrong value. For
     * example, with an extra write after title, contentType would receive that value instead.
     */
    protected ContentDetailVO(Parcel in) {
        // readValue returns the boxed value, or null if null was written, so the cast to Long is
        // valid either way.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        summary = in.readString();
        newstypeid = (Long) in.readValue(Long.class.getClassLoader());
        source = in.readString();
        skucode = in.readString();
        thumbnail = in.readString();
        baseViewAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        viewAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        baseVoteup = (Integer) in.readValue(Integer.class.getClassLoader());
        voteup = (Integer) in.readValue(Integer.class.getClassLoader());
        // read is a String and is parcelled as one, unlike the Integer counters around it.
        read = in.readString();
        beTop = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        saleChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        recommenderName = in.readString();
        creatorByid = (Long) in.readValue(Long.class.getClassLoader());
        creatorName = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        updateUsername = in.readString();
        updateUserid = (Long) in.readValue(Long.class.getClassLoader());
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        updateDesc = in.readString();
        content = in.readString();
        userIsVoteup = in.readString();
        isTimeOut = in.readString();
        prdId = in.readString();
        skuId = in.readString();
        share_thumbnail = in.readString();
        // readInt must match the writeInt for forwardType, and forwardType comes before outerLinks
        // on both sides.
        forwardType = in.readInt();
        outerLinks = in.readString();
        // Any non-zero byte becomes true; writeToParcel only ever writes 1 or 0.
        isLoadImg = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout that the Parcel constructor reads back field by
        // field. writeValue records nulls for boxed fields, and writeString accepts null strings.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeValue(contentType);
        dest.writeString(summary);
        dest.writeValue(newstypeid);
        dest.writeString(source);
        dest.writeString(skucode);
        dest.writeString(thumbnail);
        dest.writeValue(baseViewAmount);
        dest.writeValue(viewAmount);
        dest.writeValue(baseVoteup);
        dest.writeValue(voteup);
        dest.writeString(read);
        dest.writeValue(beTop);
        dest.writeValue(status);
        dest.writeValue(saleChannel);
        dest.writeString(recommenderName);
        dest.writeValue(creatorByid);
        dest.writeString(creatorName);
        dest.writeValue(createTime);
        dest.writeString(updateUsername);
        dest.writeValue(updateUserid);
        dest.writeValue(updateTime);
        dest.writeString(updateDesc);
        dest.writeString(content);
        dest.writeString(userIsVoteup);
        dest.writeString(isTimeOut);
        dest.writeString(prdId);
        dest.writeString(skuId);
        dest.writeString(share_thumbnail);
        dest.writeInt(forwardType);
        dest.writeString(outerLinks);
        // A boolean is written as one byte, 1 for true and 0 for false, to match readByte in the
        // parcel constructor.
        dest.writeByte((byte) (isLoadImg ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContentDetailVO> CREATOR = new Parcelable.Creator<ContentDetailVO>() {
        @Override
        public ContentDetailVO createFromParcel(Parcel in) {
            return new ContentDetailVO(in);
        }

        @Override
        public ContentDetailVO[] newArray(int size) {
            return new ContentDetailVO[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
