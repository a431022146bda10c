// Stands in for the Baidu Frontia SDK's application class, which no package registry serves.
// A plain stand-in: an Application and nothing more (AppContext only calls super.onCreate()).
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
