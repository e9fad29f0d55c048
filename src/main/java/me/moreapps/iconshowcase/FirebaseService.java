package me.moreapps.iconshowcase;

/**
 * Stand-in: the app's Firebase push messaging service. Firebase, a cloud service, is not part of
 * this build; this plain class only gives HomeActivity.getFirebaseClass a class to name.
 */
public class FirebaseService {
}
