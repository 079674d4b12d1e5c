/*
 * View callbacks for two warning-message states, normal and null; it extends IBaseView.
 */
package bridetia.view;

import video.view.IBaseView;

public interface IWarnMsgView extends IBaseView {
    void onWarnMsgNormal();

    void onWarnMsgNull();
}
