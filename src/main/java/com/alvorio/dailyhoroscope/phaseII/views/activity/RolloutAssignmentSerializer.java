package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.util.JsonReader;

import androidx.core.splashscreen.SplashScreen;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

import java.io.IOException;

/**
 * Plays three roles: a splash-screen keep condition, a JSON reader for a Crashlytics rollout
 * assignment, and a Firebase component factory.
 */
public final class RolloutAssignmentSerializer implements SplashScreen.KeepOnScreenCondition,
        com.google.firebase.crashlytics.internal.model.serialization.b.a, ComponentFactory<Object> {
  @Override
  public boolean shouldKeepOnScreen() {
    return true;
  }

  @Override
  public Object b(JsonReader reader) throws IOException {
    com.google.firebase.crashlytics.internal.model.x rolloutAssignment;
    com.google.firebase.crashlytics.internal.model.w.a builder = new com.google.firebase.crashlytics.internal.model.w.a();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        default:
        reader.skipValue();
        break;
        // The nested object must contain both rolloutId and variantId. If either is absent, the
        // IllegalStateException names every missing one. Other keys inside it are skipped.
        case "rolloutVariant":
        {
          reader.beginObject();
          String rolloutId = null;
          String variantId = null;
          while (reader.hasNext()) {
            String innerName = reader.nextName();
            switch (innerName) {
              case "rolloutId":
                rolloutId = reader.nextString();
                if (rolloutId == null) {
                  throw new NullPointerException("Null rolloutId");
                }
                break;
              case "variantId":
                variantId = reader.nextString();
                if (variantId == null) {
                  throw new NullPointerException("Null variantId");
                }
                break;
              default:
              reader.skipValue();
              break;
            }
          }
          // The nested object must be closed before the outer loop reads its next name.
          reader.endObject();
          String missing = "";
          if (rolloutId == null) {
            missing += " rolloutId";
          }
          if (variantId == null) {
            missing += " variantId";
          }
          if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
          }
          rolloutAssignment = new com.google.firebase.crashlytics.internal.model.x(rolloutId, variantId);
          builder.a_4 = rolloutAssignment;
          break;
        }
        case "parameterKey":
        String parameterKey = reader.nextString();
        if (parameterKey == null) {
          throw new NullPointerException("Null parameterKey");
        }
        builder.b = parameterKey;
        break;
        case "parameterValue":
        String parameterValue = reader.nextString();
        if (parameterValue == null) {
          throw new NullPointerException("Null parameterValue");
        }
        builder.c = parameterValue;
        break;
        // Read as a long. A non-numeric value makes nextLong throw.
        case "templateVersion":
        long templateVersion = reader.nextLong();
        builder.d = templateVersion;
        break;
      }
    }
    // Top-level keys are not checked for presence here.
    reader.endObject();
    return builder.a();
  }

  @Override
  public Object create(ComponentContainer container) {
    return FirebaseDynamicLinkRegistrar.a(container);
  }
}
