package com.hw.velravik.camera.devsetting.safeguard;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

/**
 * Base of the plan lists whose rows swipe open to show a delete button.
 */
public abstract class SwipeAdapter extends BaseSwipeAdapter {
}
