/*
 * A single callback that gives the screen the token-based content as a raw string.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * desc：合作伙伴 token 后获取的内容
 */
public interface IPartnerTokenView extends IBaseView {
    void viewParserData(String partnerTokenDatas);
}
