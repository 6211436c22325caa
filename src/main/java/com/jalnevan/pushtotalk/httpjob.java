package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request handed to httputils2service; when it ends, "jobdone" is raised on the target
 * (a service or activity class, or a class instance) with this job as sender and argument.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public Object _target = null;
public String _response = "";
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_response = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/**
 * Starts a GET of _link; the result arrives later through jobdone.
 */
public String  _download(String _link) throws Exception{
httputils2service._submitjob(this,_link);
return "";
}
/**
 * The response body as text (UTF-8 unless the server names a charset).
 */
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
_response = "";
return "";
}
/**
 * Called by httputils2service on the main thread: stores the result and raises jobdone on the
 * target's BA, which resumes a sub waiting for it.
 */
public String  _complete(boolean _ok,String _body) throws Exception{
_success = _ok;
_response = _body;
BA _targetba = _target instanceof B4AClass ? ((B4AClass) _target).getBA() : _target instanceof Class ? BA.componentBA((Class<?>) _target) : null;
(_targetba == null ? ba : _targetba).raiseEvent(this,"jobdone",this);
return "";
}
}
