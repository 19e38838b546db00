// Stand-in for Play services' Task: complete, so listeners run at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
  private final T result;
  private final Exception error;

  public Task(T result, Exception error) {
    this.result = result;
    this.error = error;
  }

  public boolean isSuccessful() { return error == null; }

  public T getResult() {
    // The real Task throws RuntimeExecutionException here; this stub throws IllegalStateException.
    if (error != null) throw new IllegalStateException(error);
    return result;
  }

  public <X extends Throwable> T getResult(Class<X> type) throws X {
    if (type.isInstance(error)) throw type.cast(error);
    return getResult();
  }

  public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> l) {
    // Runs at once; the activity is ignored.
    l.onComplete(this);
    return this;
  }

  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
    if (error == null) l.onSuccess(result);
    return this;
  }

  public Task<T> addOnFailureListener(OnFailureListener l) {
    if (error != null) l.onFailure(error);
    return this;
  }
}
