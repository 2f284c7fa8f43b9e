/*
 * Its only callback beyond IBaseView receives a string-to-string map after an image post.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

import java.util.Map;

public interface IProductBatchSettingView extends IBaseView
{
    void postImageSuccessResult(Map<String, String> map);
}
