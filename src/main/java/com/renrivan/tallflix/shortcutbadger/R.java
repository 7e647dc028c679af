package com.renrivan.tallflix.shortcutbadger;

public final class R {
    private R() {
    }
}
