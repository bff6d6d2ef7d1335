/*
 * Gives code typed access to the video player in the top entry of the new-year video list. The
 * static inflate and bind methods are the entry points. The overloads that take no component add
 * DataBindingUtil's default one and forward to the deprecated overloads, which hand this layout's
 * id to ViewDataBinding. A subclass resolves the player and passes it to the protected
 * constructor, which stores it in a final field.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of the top entry of the new-year video list: the player.
 */
public abstract class NewYearMainTopAdapterBinding extends ViewDataBinding {
  /**
   * NewYearMainTopAdapterBindingImpl casts slot 1 to VideoView, so if the layout's video_player is
   * not a VideoView, building the binding throws a ClassCastException.
   */
  @NonNull
  public final VideoView videoPlayer;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected NewYearMainTopAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static NewYearMainTopAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearMainTopAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<NewYearMainTopAdapterBinding>inflateInternal(inflater, R.layout.new_year_main_top_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static NewYearMainTopAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewYearMainTopAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the entry gets its layout parameters only
    // from the container it is later added to.
    return ViewDataBinding.<NewYearMainTopAdapterBinding>inflateInternal(inflater, R.layout.new_year_main_top_adapter, null, false, component);
  }

  public static NewYearMainTopAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewYearMainTopAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_year_main_top_adapter.
    return (NewYearMainTopAdapterBinding)bind(component, view, R.layout.new_year_main_top_adapter);
  }
}
