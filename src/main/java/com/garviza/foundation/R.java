package com.garviza.foundation;

// do NOT put stuff into this file
public final class R {
    private R() {
    }
}
