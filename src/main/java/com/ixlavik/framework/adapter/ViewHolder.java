/*
 * Holds the views of one adapter row. get either inflates a new row and binds a fresh holder to it
 * through the view tag, or takes the holder already stored on a recycled convertView and updates
 * only its position. getView caches child lookups by id. setText and setImageResource return the
 * holder, so calls can be chained.
 */
package com.ixlavik.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
private final SparseArray<View> mViews;
  private int mPosition;
  private View mConvertView;

  private ViewHolder(Context context, ViewGroup parent, int layoutId,
      int position) {
    this.mPosition = position;
    this.mViews = new SparseArray<View>();
    // The parent is passed only so the row gets its layout params; attachToRoot is false because
    // the adapter's caller adds the row to the list itself.
    mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
        false);
    // setTag
    mConvertView.setTag(this);
  }

  /**
   * 拿到一个ViewHolder对象
   * 
   * @param context
   * @param convertView
   * @param parent
   * @param layoutId
   * @param position
   * @return
   */
  public static ViewHolder get(Context context, View convertView,
      ViewGroup parent, int layoutId, int position) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder(context, parent, layoutId, position);
    } else {
      holder = (ViewHolder) convertView.getTag();
      // A recycled row may now show a different item, so only the position changes; the cached
      // child views stay valid because they belong to the same inflated row.
      holder.mPosition = position;
    }
    return holder;
  }

  public View getConvertView() {
    return mConvertView;
  }

  /**
   * 通过控件的Id获取对于的控件，如果没有则加入views
   * 
   * @param viewId
   * @return
   */
  @SuppressWarnings("unchecked")
public <T extends View> T getView(int viewId) {
    View view = mViews.get(viewId);
    if (view == null) {
      // If the id is absent, null is cached. SparseArray.get returns null for that entry too, so
      // the lookup is simply retried on the next call.
      view = mConvertView.findViewById(viewId);
      mViews.put(viewId, view);
    }
    return (T) view;
  }


    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        // The unchecked cast in getView happens here, so an id that is not a TextView throws
        // ClassCastException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }


  public int getPosition() {
    return mPosition;
  }
}
