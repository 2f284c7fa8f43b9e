/*
 * View contract for the global prompt screen; it adds nothing to IBaseView.
 */
package com.eldatia.b2b.common.global_prompt.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IGlobalPromptView extends IBaseView{
}
