/*
 * Turns the order held in a PrintBean into printer byte data for a 58 mm or 80 mm receipt, built
 * through a PrinterWriter picked by paper width. Callers set the order with setData (and
 * optionally setTest) before getPrintData; with no order set, the result is an empty list. The
 * header, the item block, the totals and a QR image are written in order, and the result has two
 * chunks: a lone center-alignment chunk, then the whole receipt ending with a partial cut. The QR
 * bytes are read from an asset once, scaled and converted, then kept in qrImage and reused on
 * later calls.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.eldatia.b2b.R;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

public class PrintMyOrderDataMaker implements PrintDataMaker {
    Context mContext;
    private PrintBean bean;
    private boolean isTest;
    private byte[] qrImage;
    /**
     * Passed to the writer constructors in the order (height, width), the reverse of the
     * constructor's parameters.
     */
    private  int width,height;   //最大宽高

    public PrintMyOrderDataMaker(Context context, int picWidth, int maxHeight) {
        width = picWidth;
        height = maxHeight;
        mContext = context;
    }

    public void setData(PrintBean bean) {
        this.bean = bean;
    }

    public void setTest(boolean isTest) {
        this.isTest = isTest;
    }


    @Override
    public List<byte[]> getPrintData(int type) {
        if (bean == null) {
            return new ArrayList<>();
        }
        List<byte[]> totalList = new ArrayList<byte[]>();
        try {
            PrinterWriter pw;
            /**帖纸宽度**/
            if (type == 58) {
                pw = new PrinterWriter58mm(height,width);
            } else {
                pw = new PrinterWriter80mm(height,width);
            }
            //标题
            pw.setAlignCenter();
            // Flushes only the center-alignment command as its own chunk and resets the writer, so
            // the receipt body starts in a fresh buffer.
            totalList.add(pw.getDataAndReset());
            pw.setAlignLeft();
            pw.printLineFeed();
            pw.setEmphasizedOn();
            pw.setFontSize(1);
            // A test print swaps the app name for a fixed test title; the rest of the receipt is
            // still taken from the order.
            if (isTest) {
                pw.print("测试打印");
            } else {
                pw.print(mContext.getString(R.string.app_name));
            }
            pw.setEmphasizedOff();
            pw.setFontSize(0);
            pw.printLineFeed();
            pw.printLineFeed();
            pw.print(String.format("下单时间：%s", bean.getOrderTime()));
            pw.printLineFeed();
            pw.print(String.format("订单编号：%s", bean.getNo()));
            pw.printLineFeed();
            pw.print(String.format("店铺名称：%s", bean.getStorageName()));
            pw.printLineFeed();
            pw.print(String.format("客户名称：%s", bean.getBuyerStorageName()));
            pw.printLineFeed();
            pw.print(String.format("付款状态：%s", bean.getPayStatusDes()));
            pw.printLineFeed();
            // If getDeliveryWay returns null this throws, and the catch below discards the whole
            // receipt, returning an empty list.
            pw.print(String.format("配送方式：%s", bean.getDeliveryWay().getDescription()));
            pw.printLineFeed();
            pw.print(String.format("联系电话：%s", bean.getReMobile()));
            pw.printLineFeed();
            pw.print(String.format("收货地址：%s", bean.getReFullAddress()));
            pw.printLineFeed();
            pw.print(String.format("买家留言：%s", bean.getComment()));
            pw.printLineFeed();
            pw.printLine();
            pw.printLineFeed();
            //商品列表
            pw.setAlignCenter();
            pw.setFontSize(0);
            pw.setEmphasizedOn();
            pw.printInOneLine("商品       ", "数量", "单价", 0);
            pw.setEmphasizedOff();
            pw.setFontSize(0);
            pw.printLineFeed();
            List<DingdanItemBean> itemBeen = bean.getProductDetails();
            // When the order has no products, the item rows, freight, total and the closing rule
            // are all skipped, and printing goes straight to the footer.
            if (!ListUtils.isEmpty(itemBeen)) {
                pw.setAlignLeft();
                int size = itemBeen.size();
                for (int i = 0; i < size; i++) {
                    DingdanItemBean itemBean = itemBeen.get(i);

                    pw.print(String.format("SKU：%s", itemBean.getSkuCode()));
                    pw.printLineFeed();
                    pw.print(String.format("国标码：%s", itemBean.getGbCode()));
                    pw.printLineFeed();
                    pw.print(String.format("短码：%s", itemBean.getSkuShortCode()));
                    pw.printLineFeed();

                    // The name comes back in pieces using 14 as the limit; each piece gets its own
                    // line below.
                    String[] nameSimpre = SubByteString.getSubedStrings(itemBean.getSkuName(), 14);
                    if (!ListUtils.isEmpty(nameSimpre)) {
                        for (int j = 0; j < nameSimpre.length; j++) {
                            // 数量和单价打印在商品名称的中间一行
                            if (j == nameSimpre.length / 2){
                                // The quantity takes the carton unit for box items and the sale
                                // unit otherwise; a giveaway item shows the gift label in place of
                                // its price.
                                pw.printInOneLine(nameSimpre[j],
                                        String.format("%s%s", itemBean.getQuantity(), itemBean.isBox() ? itemBean.getCartonUnit() : itemBean.getSaleUnit()),
                                        itemBean.isGiveaway()?"赠品":String.valueOf(itemBean.getProductHandlePrice()),
                                        0);
                            }else {
                                pw.print(nameSimpre[j]);
                            }
                            pw.printLineFeed();
                        }
                    }
                    pw.print(String.format("规格：%s", itemBean.getSkuDesc()));
                    pw.printLineFeed();
                    if (itemBean.isBox()) {
                        // For example, unitQuantity 12 with sale unit 瓶 and carton unit 箱 prints
                        // 箱规：12瓶/箱.
                        pw.print(String.format("箱规：%s", itemBean.getUnitQuantity() + itemBean.getSaleUnit() + "/" + itemBean.getCartonUnit()));
                    } else {
                        pw.print(String.format("箱规：%s", "无"));
                    }
                    pw.printLineFeed();
                }
                pw.print(String.format("运费：%s", bean.getFinalPrice()));
                pw.printLineFeed();
                pw.setEmphasizedOn();
                pw.setFontSize(0);
                pw.print(String.format("总价：%s", bean.getPayPrice()));
                pw.setEmphasizedOff();
                pw.setFontSize(0);
                pw.printLineFeed();
                pw.printLine();
                pw.printLineFeed();
            }
            //二维码
            pw.print("您好,非常感谢您对示例商业的支持,愿我们的产品能满足您生活的需要.");
            pw.printLineFeed();
            pw.print("客服热线：400-000-0000");
            pw.printLineFeed();
            pw.printLineFeed();
            // Loads the QR bytes only on the first call, or again if an earlier load produced null
            // or empty data, so later receipts reuse the cached image.
            if (qrImage == null || qrImage.length == 0) {
                qrImage = getQrImageByte();
            }
            pw.write(qrImage);
            pw.printLineFeed();
            pw.print("扫一扫下载示例订货通app");
            pw.printLineFeed();
            pw.printLineFeed();
            pw.printLineFeed();
            pw.printLineFeed();

            pw.feedPaperCutPartial();  //砍纸
            // Closes the writer after taking its data, so each call builds a new writer rather
            // than reusing this one.
            totalList.add(pw.getDataAndClose());
            return totalList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 读取二维码图片并转换为打印数据
     */
    private byte[] getQrImageByte() {
        // Opens the QR asset, decodes it, scales it to at most 200 px wide and converts it with
        // PrintPic; it returns null if the asset can't be opened.
        BufferedInputStream bis;
        Bitmap qrImg;
        try {
            bis = new BufferedInputStream(mContext.getAssets().open("qr_b2b.png"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        qrImg = BitmapFactory.decodeStream(bis);
        qrImg = scalingBitmap(qrImg, 200);
        byte[] qrImage = PrintPic.getInstance().draw2PxPoint(qrImg);
        // The bitmap isn't needed once it has been turned into print bytes, so it is recycled here
        // to free its pixels.
        if (qrImg != null && !qrImg.isRecycled()) {
            qrImg.recycle();
        }
        return qrImage;
    }

    /**
     * 进行图片压缩，把图片压缩到MaxWidth如下的宽
     */
    private Bitmap scalingBitmap(Bitmap bitmap, int maxWidth) {
        try {
            int bmpw = bitmap.getWidth();
            int bmph = bitmap.getHeight();
            Matrix matrix;
            if (maxWidth > 0 && bmpw > maxWidth) {
                float w = maxWidth;
                float bw = bmpw;
                float s = w / bw;
                matrix = new Matrix();
                matrix.postScale(s, s);
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bmpw, bmph, matrix, true);
                bitmap.recycle();
                return result;
            } else {
                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

}
