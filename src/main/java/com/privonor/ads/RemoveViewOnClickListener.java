/*
 * A click listener that detaches one fixed view from its parent, whichever view was clicked.
 */
package com.privonor.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Objects;

public class RemoveViewOnClickListener implements View.OnClickListener {
 public final View view;

 public RemoveViewOnClickListener(final View view) {
  this.view = view;
 }

 @Override
 public void onClick(final View v) {
  final View view = this.view;
  // A null view throws NullPointerException here, outside the try.
  Objects.requireNonNull(view);
  try {
   final ViewParent viewParent = view.getParent();
   // A view with no parent, or with a parent that is not a ViewGroup, is left as is.
   if(null != viewParent) {
    if(viewParent instanceof ViewGroup) {
     ((ViewGroup) viewParent).removeView(view);
    }
   }
  }
  catch (Throwable e) {
   StringDecoder.decode(new byte[] {},new byte[] {});
   Log.getStackTraceString(e);
  }
 }
}
