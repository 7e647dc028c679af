// Stand-in for ARouter (com.alibaba.android.arouter): SerializationService, the service type that
// the injector classes ask ARouter.navigation(Class) for. The app provides no implementation.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
