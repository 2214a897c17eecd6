/*
 * Supplies a corner size that is the same fixed float for any bounds passed in, and two instances
 * are equal when their stored sizes compare equal.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }
    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    if (size != that.size) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The float is boxed into a one-element array, so the hash follows Float's own hash of the
    // size.
    return Arrays.hashCode(new Object[] {size});
  }
}
