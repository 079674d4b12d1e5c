/*
 * Holds one renderable scene: the model, view and projection actions that place a 3D model, camera
 * and projection surface, plus the gesture that edits them. actor() hands these three actions to a
 * fresh Actor for drawing. reset() does nothing until prepareResetStatus() has run; that call
 * snapshots the scene through the subclass clone(), and reset() later copies fresh clones back
 * from the snapshot. save() and restore() instead delegate to each action's own save and restore.
 * Subclasses supply the tag, the cloning and the auto-travel behaviour.
 */
package com.galvotra.fisheye.scene;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.Actor;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;

/**
 * 场景
 */
public abstract class AbsScene {
    /**
     * Shared director that subclasses query for screen size and slide limits, and ask for scene
     * transitions.
     */
    protected final Director mDirector;
    protected ModelAction mModel;
    protected ViewAction mView;
    protected ProjectionAction mProjection;
    protected AbsGesture mGesture;       //对场景的操作方式
    //缺省渲染面的尺寸，0.5表示一半
    protected float defaultScale = 1;

    /**
     * Snapshot taken by prepareResetStatus; it stays null until then, which makes reset a no-op.
     */
    private AbsScene restScene;

    public AbsScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection) {
        mDirector = director;
        mModel = model;
        mView = view;
        mProjection = projection;
    }

    public AbsScene(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        mDirector = director;
        mModel = model;
        mView = view;
        mProjection = projection;
        mGesture = gesture;
    }

    //标识符
    public abstract String tag();

    public ModelAction getModel() {
        return mModel;
    }

    public void setModel(ModelAction model) {
        this.mModel = model;
    }

    public ViewAction getView() {
        return mView;
    }

    public void setView(ViewAction Camera) {
        this.mView = Camera;
    }

    public ProjectionAction getProjection() {
        return mProjection;
    }

    public void setProjection(ProjectionAction projection) {
        this.mProjection = projection;
    }

    public AbsGesture getGesture() {
        return mGesture;
    }

    public void setGesture(AbsGesture gesture) {
        this.mGesture = gesture;
    }

    /**
     * Builds a new Actor on every call, bound to the model, projection and view objects the scene
     * holds at that moment.
     */
    public IActor actor() {
        IActor actor = new Actor();
        actor.conduct(mModel, mProjection, mView);
        return actor;
    }

    @Override
    public abstract AbsScene clone();

    //开始对场景状态复位预处理
    public void prepareResetStatus() {
        restScene = clone();
    }

    //通常通过prepareResetStatus复制的对象进行赋值，用于reset所有操作
    public void reset() {
        if (restScene == null) return;
        // Clones the snapshot's actions again rather than taking them directly, so the snapshot
        // itself is never modified and reset can be repeated.
        mModel = restScene.mModel.clone();
        mView = restScene.mView.clone();
        mProjection = restScene.mProjection.clone();
    }

    //保存当前场景状态
    public void save() {
        mModel.save();
        mView.save();
        mProjection.save();
    }

    //恢复已保存的场景状态
    public void restore() {
        mModel.restore();
        mProjection.restore();
        mView.restore();
    }

    //获得场景的缩放比例
    public float getViewPortScale() {
        return defaultScale;
    }

    public void destory() {

    }

    //是否启用自动漫游
    public abstract void autoTravel(boolean autoTravel);

    //是否启用自动旅行
    public abstract boolean isAutoTraveling();
}
