/*
 * Declares a FlutterActivity subclass with no added fields or overrides.
 */
package com.valvitec.yolbaxlax;

import io.flutter.embedding.android.FlutterActivity;

public class VipFlutterActivity extends FlutterActivity {}
