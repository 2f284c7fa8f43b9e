/*
 * Supplies PrinterWriter with the 58mm paper sizes: 32 bytes per line, with the first column
 * taking half of that, 16.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

/**
 * 58mm 纸：每行 32 个字节（384 点）
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int maxHeight, int picWidth) {
        super(maxHeight, picWidth);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }

    @Override
    protected int getFirstColumnWidth() {
        return 16;
    }
}
