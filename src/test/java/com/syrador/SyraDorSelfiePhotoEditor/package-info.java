/** The app's tests draw with the real graphics library. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.syrador.SyraDorSelfiePhotoEditor;

import org.robolectric.annotation.GraphicsMode;
