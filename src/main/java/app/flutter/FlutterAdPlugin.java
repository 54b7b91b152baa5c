/*
 * Thin Flutter plugin entry point that logs engine attach, detach and each method-channel call and
 * forwards them to the AdFlutterPlugin singleton.
 */
package app.flutter;

import android.util.Log;

import flutter.ad.bridge.AdFlutterPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterAdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    Log.d("log1","1");
    // Also passes this object, which implements MethodChannel.MethodCallHandler.
    AdFlutterPlugin.getInstance().onAttachedToEngine(flutterPluginBinding,this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    Log.d("log1","3");
    AdFlutterPlugin.getInstance().release();
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    Log.d("log1","3--%s"+call.method);
    AdFlutterPlugin.getInstance().onMethodCall(call,result);
  }
}
