/*
 * Forwards JavaScript calls from a WebView page to an IVWebViewYsxyDialog view. Each
 * @JavascriptInterface method only posts a Message whose what code names one view callback, and
 * handleMessage then runs that callback on the Looper this Handler is bound to, which the implicit
 * no-arg Handler constructor takes from the thread that creates the object.
 */
package com.norbenix.unih5link.presenter;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.norbenix.unih5link.inter.IVWebViewYsxyDialog;

public class PWebViewYsxyDialog extends Handler {
    private IVWebViewYsxyDialog ivWebViewYsxyDialog;
    private static final   int OPEN_YHXY=101;
    private static final   int OPEN_YSZC=102;
    private static final   int AGREE_PRIVACY=103;
    private static final   int DISAGREE_PRIVACY=104;
    public PWebViewYsxyDialog(IVWebViewYsxyDialog ivWebViewYsxyDialog){
        this.ivWebViewYsxyDialog=ivWebViewYsxyDialog;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what code other than the four constants is ignored.
        switch (msg.what){
            case OPEN_YHXY:
                ivWebViewYsxyDialog.openYhxy();
                break;
            case OPEN_YSZC:
                ivWebViewYsxyDialog.openYszc();
                break;
            case AGREE_PRIVACY:
                ivWebViewYsxyDialog.onAgree();
                break;
            case  DISAGREE_PRIVACY:
                ivWebViewYsxyDialog.onDisAgree();
                break;

        }
    }
    @JavascriptInterface
    public void openYhxy(){
        // Only what is read by handleMessage; the empty-string obj is never used.
        Message.obtain(this,OPEN_YHXY,"").sendToTarget();
    }
    @JavascriptInterface
    public void openYszc(){
        Message.obtain(this,OPEN_YSZC,"").sendToTarget();
    }
    @JavascriptInterface
    public void agreePrivacy(){
        Message.obtain(this,AGREE_PRIVACY,"").sendToTarget();
    }
    @JavascriptInterface
    public void disAgreePrivacy(){
        Message.obtain(this,DISAGREE_PRIVACY,"").sendToTarget();
    }
    public void destory(){
        // A null token removes every pending message, so calls still queued at teardown do not
        // reach the view; calls posted afterwards are still handled.
        removeCallbacksAndMessages(null);
    }
}
