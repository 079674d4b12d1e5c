package video.presenter;

/**
 * @desc: 检测开关状态回调的视图接口
 */
public interface IConrolView {
    // 人形检测开关状态
    void onPeople(boolean enable);

    // 人形检测开关状态
    void onPeople(boolean enable, boolean isHumanMotion);

    // 移动侦测开关状态
    void onMotion(boolean enable);

    // 移动侦测开关状态
    void onMotion(boolean enable, boolean isHumanMotion);

    // 婴儿哭声检测开关状态
    void onBabyCry(boolean enable);
}
