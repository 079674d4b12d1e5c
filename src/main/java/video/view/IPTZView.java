/*
 * Declares a single callback, ptzBorder, taking no arguments.
 */
package video.view;

public interface IPTZView extends IBaseView{
	

	/**
	 * 手势移动图像边界问题
	 */
	void ptzBorder();
	
}
