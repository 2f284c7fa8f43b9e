package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import java.util.List;

/**
 * 打印数据生成器：按纸宽生成可直接写给打印机的字节块
 */
public interface PrintDataMaker {

    /**
     * @param type 纸宽（毫米），58 或 80
     * @return 依次写给打印机的字节块
     */
    List<byte[]> getPrintData(int type);
}
