// Stand-in for ARouter (com.alibaba.android.arouter): ISyringe, the interface of the
// <Target>$$ARouter$$Autowired injector classes that ARouter.inject loads by name.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
