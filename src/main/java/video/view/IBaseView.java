/*
 * An empty interface that several view interfaces extend, giving them a common supertype.
 */
package video.view;

public interface IBaseView {
}
