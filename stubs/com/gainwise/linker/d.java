// Stand-in for Linker (text links): d is the link listener; the app's one declares no callback.
package com.gainwise.linker;

public interface d {
}
