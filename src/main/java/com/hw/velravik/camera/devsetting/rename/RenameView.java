/*
 * Callbacks through which the rename presenter reports the loaded alias and the outcome of a
 * rename.
 */
package com.hw.velravik.camera.devsetting.rename;

public interface RenameView{
    
    
    void onGetAlias(String alias);
    
    void onRenameLoading();
    
    void onRenameSucc();
    
    void onRenameFail();
}
