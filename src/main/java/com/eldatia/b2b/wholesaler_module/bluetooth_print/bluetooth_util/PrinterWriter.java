/*
 * Subclasses supply only the two widths; all text widths are counted in GBK bytes, so a Chinese
 * character takes two columns. The constructor writes the printer reset once, the print and layout
 * methods append text and control bytes in call order, and printInOneLine pads three columns with
 * spaces to fill a line. Only the first block after construction starts with the reset, because
 * getDataAndReset does not write it again.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * ESC/POS 打印指令拼装：文字按 GBK 编码，每行可容纳的字节数由纸宽决定。
 * 指令先写进内存，getDataAndReset / getDataAndClose 取出后整块发给打印机。
 */
public abstract class PrinterWriter {

    private static final String CHARSET = "GBK";

    /**
     * Null after getDataAndClose, so writing afterwards fails.
     */
    private ByteArrayOutputStream bos;
    /**
     * 图片的最大高度和宽度（像素），由调用方按纸宽给出
     */
    protected final int maxHeight;
    /**
     * Stored for callers; nothing in this class reads either value.
     */
    protected final int picWidth;
    /**
     * 当前字号：0 为正常，n 为宽高各放大 n+1 倍
     */
    private int fontSize;

    public PrinterWriter(int maxHeight, int picWidth) {
        this.maxHeight = maxHeight;
        this.picWidth = picWidth;
        bos = new ByteArrayOutputStream();
        // init runs only here, so only the first block carries the printer reset.
        init();
    }

    /**
     * 正常字号时一行可打印的字节数（一个汉字两个字节）
     */
    protected abstract int getLineWidth();

    /**
     * 一行三列时第一列（商品名称）所占的字节数
     */
    protected abstract int getFirstColumnWidth();

    /**
     * ESC @ 初始化打印机
     */
    private void init() {
        bos.write(0x1B);
        bos.write(0x40);
    }

    public void setAlignLeft() {
        write(new byte[]{0x1B, 0x61, 0x00});
    }

    public void setAlignCenter() {
        write(new byte[]{0x1B, 0x61, 0x01});
    }

    public void setEmphasizedOn() {
        write(new byte[]{0x1B, 0x45, 0x01});
    }

    public void setEmphasizedOff() {
        write(new byte[]{0x1B, 0x45, 0x00});
    }

    /**
     * GS ! n：宽高同时放大，size 为 0 到 7
     */
    public void setFontSize(int size) {
        // Out-of-range sizes fall back to normal size.
        if (size < 0 || size > 7) {
            size = 0;
        }
        fontSize = size;
        // The same n goes into both halves of the byte: size 1 sends 0x11 for double width and
        // height, size 2 sends 0x22.
        write(new byte[]{0x1D, 0x21, (byte) (size * 0x11)});
    }

    /**
     * Sends no line feed; printLineFeed ends the line.
     */
    public void print(String text) {
        if (text == null) {
            return;
        }
        write(getBytes(text));
    }

    public void printLineFeed() {
        bos.write(0x0A);
    }

    /**
     * 打印一整行分隔线
     */
    public void printLine() {
        StringBuilder line = new StringBuilder();
        // Example: a 48-byte line at size 1 gives 24 dashes.
        int width = getLineWidth() / (fontSize + 1);
        for (int i = 0; i < width; i++) {
            line.append('-');
        }
        print(line.toString());
    }

    /**
     * 一行打印三列：第一列靠左，第二列紧随其后，第三列靠右
     *
     * @param textSize 这一行的字号，0 为正常
     */
    public void printInOneLine(String firstColumn, String secondColumn, String thirdColumn, int textSize) {
        // textSize only narrows the widths; the printer's character size itself must be set with
        // setFontSize. Example at size 0 with widths 32 and 16: "苹果" is 4 bytes so 12 spaces
        // follow, "x2" brings used to 18, and "10.00" gets 9 spaces before it, filling exactly 32
        // bytes.
        int lineWidth = getLineWidth() / (textSize + 1);
        int firstWidth = getFirstColumnWidth() / (textSize + 1);
        StringBuilder builder = new StringBuilder();
        builder.append(firstColumn);
        // A first column longer than firstWidth gets no padding, and used then counts its real
        // length.
        appendSpace(builder, firstWidth - length(firstColumn));
        builder.append(secondColumn);
        int used = Math.max(firstWidth, length(firstColumn)) + length(secondColumn);
        // 至少留一个空格把第二列和第三列分开
        appendSpace(builder, Math.max(1, lineWidth - used - length(thirdColumn)));
        builder.append(thirdColumn);
        print(builder.toString());
    }

    /**
     * 走纸并半切
     */
    public void feedPaperCutPartial() {
        // GS V with mode 0x42 and no extra feed.
        write(new byte[]{0x1D, 0x56, 0x42, 0x00});
    }

    public void write(byte[] data) {
        bos.write(data, 0, data.length);
    }

    /**
     * 取出已拼好的指令并清空，之后可以继续拼下一块
     */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    /**
     * 取出已拼好的指令，之后这个对象不再使用
     */
    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bos = null;
        return data;
    }

    private static void appendSpace(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
    }

    private static int length(String text) {
        return text == null ? 0 : getBytes(text).length;
    }

    private static byte[] getBytes(String text) {
        try {
            return text.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if GBK is not available.
            return text.getBytes();
        }
    }
}
