// Stand-in for the QQ open SDK's error (the stand-in never fails, so none is made).
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
    public String errorDetail;
}
