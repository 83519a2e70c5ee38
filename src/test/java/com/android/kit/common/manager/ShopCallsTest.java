/*
 * Runs four shop calls for the MY site one after another, then checks both the answers and the
 * server's recorded state. One unit of a product goes into the session's cart. A review is started
 * for an order, and its answer lists two products. A picture is uploaded. SKU photos are queried
 * with type 2. The upload checks tie three things together: the fields the client sent, the name
 * the server stored the file under, and the image path in the answer's JSON.
 */
package com.android.kit.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.ArrayMap;

import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.review.QueryTagPhotoResq;
import com.android.hshopdata.bean.localAlbum.UploadEntity;
import com.android.hshopdata.bean.review.AddCommentResponse;
import com.android.hshopdata.runnable.QuerySbomByCodesRunnable;
import com.android.hshopdata.runnable.UploadImageRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.base.EuidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import shopserver.ShopServer;

/** The other shop calls: add to cart, start a review, upload its picture, read SKU photos. */
@RunWith(RobolectricTestRunner.class)
public class ShopCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShopServer server = ShopHost.server();

    @Test
    public void theShopCallsChangeTheServerAndPostTheirAnswers() throws Exception {
        ShopHost.chooseSite(app, "MY");

        AddResultToast added = ShopHost.run(new AddOneToCartRunnable(app, "2601010002", 1), AddResultToast.class);
        // initRequestParams gives the common request parameters, to which the review adds its
        // order code.
        ArrayMap<String, String> review = URLUtils.initRequestParams();
        review.put("orderCode", "MY2401000003");
        AddCommentResponse comment = ShopHost.run(new AddCommentRunnable(app, review), AddCommentResponse.class);
        // The file lives in the app's cache directory and starts with the two bytes a JPEG file
        // starts with, followed by two filler bytes.
        File photo = new File(app.getCacheDir(), "review.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2});
        UploadEntity upload = ShopHost.run(new UploadImageRunnable(app, photo.getPath()), UploadEntity.class);
        ArrayMap<String, String> codes = URLUtils.initRequestParams();
        // sbomCodes is sent as a JSON array in a string, here with one code.
        codes.put("sbomCodes", "[\"2601020001\"]");
        QueryTagPhotoResq photos = ShopHost.run(new QuerySbomByCodesRunnable(app, codes, 2), QueryTagPhotoResq.class);

        // Read after the calls, so it is the session id they ran under.
        String euid = EuidManager.getEuid();
        assertTrue(added.isSuccess());
        assertEquals(Integer.valueOf(1), server.cartItems(euid).get("2601010002"));
        assertTrue(comment.isSuccess());
        assertEquals(2, comment.getAddCommentEntity().getProducts().size());
        // The last recorded comment is this test's, since comments from earlier calls may come
        // before it on the shared server.
        assertEquals("MY2401000003", server.comments().get(server.comments().size() - 1).get("orderCode"));
        assertEquals(0, upload.getResultCode());
        Map<String, String> fields = server.lastParams("/rms/uploadImage");
        assertEquals("3", fields.get("userClient"));
        // The client names the picture IMG_ followed by exactly 14 digits and .jpg; the message
        // prints the actual name on failure.
        assertTrue(fields.get("imageName"), fields.get("imageName").matches("IMG_\\d{14}\\.jpg"));
        String stored = server.uploadedImages().get(server.uploadedImages().size() - 1);
        // The server stores the file under a name that begins with the client's name, and the
        // answer's JSON must point at that stored name under /rms/images/.
        assertTrue(stored, stored.startsWith(fields.get("imageName")));
        assertTrue(upload.getVoJson(), upload.getVoJson().contains("/rms/images/" + stored));
        assertEquals(2, photos.getType());
        assertEquals("band-7.png", photos.getSbomList().get(0).getPhotoName());
    }
}
