/*
 * Supplies PrinterWriter with the 80mm paper sizes: 48 bytes per line, with the first column
 * taking half of that, 24.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

/**
 * 80mm 纸：每行 48 个字节（576 点）
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int maxHeight, int picWidth) {
        super(maxHeight, picWidth);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }

    @Override
    protected int getFirstColumnWidth() {
        return 24;
    }
}
