// Stand-in for RxLifecycle2's RxAppCompatActivity, on androidx AppCompatActivity (the published
// one is built on the old support library). The app binds nothing to the lifecycle, so it adds
// no members.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
