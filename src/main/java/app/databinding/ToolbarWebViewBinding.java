/*
 * Declares the fields of a layout with a Toolbar, a WebView and a ProgressBar, and no embedded
 * bindings. ToolbarWebViewBindingImpl finds the views.
 */
package app.databinding;

import com.ralvenex.personalalarm.R;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarWebViewBinding extends ViewDataBinding {
  public static final int noIncludeId = 0;

  public final Toolbar toolbar;

  public final WebView webView;

  public final ProgressBar progressBar;

  public ToolbarWebViewBinding(DataBindingComponent component, View view,
      Toolbar toolbar, WebView webView, ProgressBar progressBar) {
    // There are zero observed local fields, as nothing here is observed.
    super((Object) component, view, 0);
    this.toolbar = toolbar;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  public static ToolbarWebViewBinding inflate(LayoutInflater inflater) {
    // Creates the binding for R.layout.activity_licenses detached from any parent, so the caller
    // attaches the root itself.
    return ViewDataBinding.<ToolbarWebViewBinding>inflateInternal(inflater, R.layout.activity_licenses, null, false, DataBindingUtil.getDefaultComponent());
  }
}
