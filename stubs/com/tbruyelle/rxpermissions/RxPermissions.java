// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which is not served here.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks Android for runtime permissions through the activity's result registry and emits one
 * Permission per requested name, in the order requested. Names already granted are not asked.
 */
public class RxPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final ComponentActivity mActivity;

    public RxPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                final List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        missing.add(p);
                    }
                }
                if (missing.isEmpty()) {
                    emit(subscriber, permissions, null);
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        request(subscriber, permissions, missing.toArray(new String[0]));
                    }
                });
            }
        });
    }

    private void request(final Subscriber<? super Permission> subscriber, final String[] permissions, String[] missing) {
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(mActivity.getActivityResultRegistry().register("rxpermissions#" + SEQ.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> answers) {
                        launcher.get(0).unregister();
                        emit(subscriber, permissions, answers);
                    }
                }));
        launcher.get(0).launch(missing);
    }

    /** Emits the answers in request order; a name without an answer is checked again. */
    private void emit(Subscriber<? super Permission> subscriber, String[] permissions, Map<String, Boolean> answers) {
        for (String p : permissions) {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            Boolean answer = answers == null ? null : answers.get(p);
            // Each answer carries only the name and whether it was granted, whereas RxPermissions'
            // Permission also says whether a rationale should be shown.
            subscriber.onNext(new Permission(p, answer != null ? answer : isGranted(p)));
        }
        subscriber.onCompleted();
    }
}
