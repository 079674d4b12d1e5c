/*
 * Reads the repeat_plan string array from the application context's resources and copies it into a
 * list in array order. It hands that list to the view given at construction, and caches nothing
 * between calls.
 */
package com.hw.velravik.camera.devsetting.repeat.presenter;

import base.module.BaseApplication;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.repeat.RepeatPlanView;

import java.util.ArrayList;
import java.util.List;

public class RepeatPlanPresenterImpl implements RepeatPlanPresenter {
    RepeatPlanView view;

    public RepeatPlanPresenterImpl(RepeatPlanView view) {
        this.view = view;
    }

    @Override
    public void loadList() {
        String[] repeatPlans = BaseApplication.mContext.getResources()
                .getStringArray(R.array.repeat_plan);
        List<String> titleList = new ArrayList<>();
        for (String title : repeatPlans) {
            titleList.add(title);
        }
        // A new list is built on each call, so the view may keep or change it without affecting
        // later loads.
        view.onGetPlanList(titleList);
    }
}
