// Stand-in for Firebase Auth's UserProfileChangeRequest (com.google.firebase:firebase-auth, not
// served here).
package com.google.firebase.auth;

import android.net.Uri;

/** New profile values for FirebaseUser.updateProfile; a null value set on purpose removes it. */
public class UserProfileChangeRequest {
    /**
     * This stub exposes these values only as package fields read by FirebaseUser, with no
     * getDisplayName() or getPhotoUri() as the public class has.
     */
    final String displayName;
    final String photoUri;
    final boolean removeDisplayName;
    final boolean removePhotoUri;

    public UserProfileChangeRequest(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean removeDisplayName;
        private boolean removePhotoUri;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            removeDisplayName = displayName == null;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            removePhotoUri = photoUri == null;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, photoUri == null ? null : photoUri.toString(),
                    removeDisplayName, removePhotoUri);
        }
    }
}
