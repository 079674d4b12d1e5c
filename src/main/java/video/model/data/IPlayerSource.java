/*
 * Shared id contract for the player sources in this package.
 */
package video.model.data;

public interface IPlayerSource {

    long getId();

    void setId(long id);

}
