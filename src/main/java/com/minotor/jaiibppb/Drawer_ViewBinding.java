/*
 * Generated ButterKnife binder that looks up four required views inside a source view and stores
 * them in a Drawer's fields, then sets those fields back to null on unbind. Each lookup fails with
 * an exception if the id is missing or the view has a different type, so the Drawer layout must
 * contain all four.
 */
package com.minotor.jaiibppb;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class Drawer_ViewBinding implements Unbinder {
  private Drawer target;

  public Drawer_ViewBinding(Drawer target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    Drawer target = this.target;
    // A binder can be unbound only once: target is cleared before the fields, so a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mToolbar = null;
    target.mAdView = null;
  }

}
