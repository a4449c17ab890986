package com.valretro.ramapay;

public final class R {
    private R() {
    }
}
