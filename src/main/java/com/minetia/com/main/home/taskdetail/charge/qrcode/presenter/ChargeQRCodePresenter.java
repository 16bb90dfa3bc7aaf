/*
 * Asks GetQRCodeService for a payment code string, draws it as a 600x600 black-on-white QR bitmap
 * with ZXing, and hands both the bitmap and the string to the view. Service failures pass to the
 * view unchanged. The constructor also registers a ChargeReceiver on the app-local broadcast bus
 * for "CLIENT_DID_PAY_BROADCAST". That receiver calls back into clientDidPay, which forwards the
 * order id to the view. Registration lasts until unregisterReceiver is called with the same
 * presenter, so the owner must call it when the screen goes away.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minetia.com.main.home.taskdetail.charge.qrcode.model.GetQRCodeService;
import com.minetia.com.main.home.taskdetail.charge.qrcode.model.IGetQRCode;
import com.minetia.com.main.home.taskdetail.charge.qrcode.receiver.ChargeReceiver;
import com.minetia.com.main.home.taskdetail.charge.qrcode.view.IChargeQRCodeView;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.Hashtable;
import java.util.List;

public class ChargeQRCodePresenter implements IChargeQRCodePresenter{

    /**
     * Used only to look up the LocalBroadcastManager, both when registering and when
     * unregistering.
     */
    private Context mContext;
    private IChargeQRCodeView mView;
    private IGetQRCode mGetQRCodeService;

    /**
     * Kept so that unregisterReceiver can remove the exact instance that was registered.
     */
    private ChargeReceiver mReceiver;

    public ChargeQRCodePresenter(Context context, IChargeQRCodeView view) {
        mContext = context;
        mView = view;
        mGetQRCodeService = new GetQRCodeService();
        // Registering in the constructor means pay broadcasts reach the view as soon as the
        // presenter exists, even before any code is requested.
        registerReceiver();
    }

    private void registerReceiver() {
        mReceiver = new ChargeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one ChargeReceiver checks, or broadcasts arrive but
        // are ignored.
        intentFilter.addAction("CLIENT_DID_PAY_BROADCAST");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestQRCode(String amount, boolean isPreAuthorization, List<ChargeItem> items, String orderDescription) {
        // The result comes back through the callback, so the view is updated whenever the service
        // answers, not when this method returns.
        mGetQRCodeService.requestQRCode(amount, isPreAuthorization, items, orderDescription, new IGetQRCode.Callback() {
            @Override
            public void onGetQRCode(String code) {
                // createQRCode returns null for an empty code or an encoding failure, so the view
                // can get a null bitmap together with the code string.
                Bitmap bitmap = createQRCode(code);
                mView.onGetQRCode(bitmap, code);
            }

            @Override
            public void onGetQRCodeFailure(int errorCode, String errorMessage) {
                mView.onGetQRCodeFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Fixed rendering settings for the payment code; only the content varies between calls.
     */
    private Bitmap createQRCode(String content) {
        int qrCodeWidth = 600;
        int qrCodeHeight = 600;

        String characterSet = "UTF-8";
        // "H" is ZXing's highest error-correction level, so the code still scans when part of it
        // is obscured. The margin is the quiet zone, counted in modules.
        String errorCorrection = "H";
        String margin = "2";

        int onColor = Color.BLACK;
        int offColor = Color.WHITE;

        return createQRCodeBitmap(content,
                qrCodeWidth, qrCodeHeight,
                characterSet, errorCorrection, margin,
                onColor, offColor);
    }

    /**
     * Returns null when content is empty, when either size is negative, or when ZXing throws
     * WriterException. Empty hint strings are simply left out of the hint table.
     */
    public Bitmap createQRCodeBitmap(String content,
                                     int width, int height,
                                     String characterSet, String errorCorrection, String margin,
                                     int onColor, int offColor) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // 设置二维码参数
            Hashtable<EncodeHintType, String> encodeHints = new Hashtable<EncodeHintType, String>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                encodeHints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                encodeHints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                encodeHints.put(EncodeHintType.MARGIN, margin);
            }
            // 生成内容的BitMatrix对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, encodeHints);
            // 开始利用BitMatrix对象创建int内容数组
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = onColor;
                    } else {
                        pixels[y * width + x] = offColor;
                    }
                }
            }
            // 利用int数组生成最终的二维码bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows in the array are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clientDidPay(String orderId) {
        // Called by ChargeReceiver when the paid broadcast arrives; it passes the order id through
        // unchanged.
        mView.onClientDidPay(orderId);
    }
}
