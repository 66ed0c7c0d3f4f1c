// Stand-in for the pre-AndroidX Support Library's android.support.v4.app.Fragment, which Glide 3.7.0 names in its
// with(...) overloads (Glide 3 predates AndroidX; there is no Jetifier in this build). The app never passes one.
package android.support.v4.app;

public class Fragment {
}
