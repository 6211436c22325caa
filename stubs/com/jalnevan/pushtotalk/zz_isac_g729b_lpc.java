/* Stand-in for the G.729 LPC module, written from this app's callers. This is NOT G.729: the
 * decoder stand-in hands A(z) = 1 to the post filter, so this only keeps what it is given. */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_lpc extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_lpc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public zz_isac_g729b_commonoperations _operations = null;
public short[] _old_a = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, short[] _olda) throws Exception{
innerInitialize(_ba);
_operations = _ops;
_old_a = _olda;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
