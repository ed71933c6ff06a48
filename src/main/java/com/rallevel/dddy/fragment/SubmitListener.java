/*
 * Validates the guide's personal details when submit is clicked and, if they pass, asks the
 * GuiderInfoFragment to send them. It hides the keyboard, trims the name and ID number, derives
 * gender from the female radio, and saves name and ID number to preferences before any check, so
 * rejected input is still stored. Checks run in a fixed order and stop at the first failure with a
 * toast: name, ID number, ID length, idCardPicPath, head icon url, ID-card photo url, and finally
 * the gender digit of the ID number.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

// 提交个人信息
class SubmitListener implements View.OnClickListener{

    final GuiderInfoFragment page;

    SubmitListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(page.nameEdit);
        KeyboardUtil.hideKeyboard(page.idCardEdit);
        KeyboardUtil.hideKeyboard(page.invitationCodeEdit);

        // 封装提交信息
        page.name = page.nameEdit.getText().toString().trim();
        page.identityCard = page.idCardEdit.getText().toString().trim();

        // Recomputed here so that gender matches the radio even if GenderChangeListener never
        // fired.
        if(page.femaleRadio.isChecked()){
            page.gender = 2;
        }else {
            page.gender = 1;
        }

        PrefUtil.putString2("name", page.name);
        PrefUtil.putString2("identifyCode", page.identityCard);

        // Only this first check returns explicitly; the later failures show a toast and fall
        // through to the end of the method.
        if(TextUtils.isEmpty(page.name)){
            if(page.getActivity()!=null) {
                ToastUtil.showToast(page.getActivity(), "姓名不能为空");
            }
            return;
        }else{

            if(TextUtils.isEmpty(page.identityCard)){
                if(page.getActivity()!=null) {
                    ToastUtil.showToast(page.getActivity(), "身份证不能为空");
                }

            }else{
                // 验证身份证
                if(page.identityCard.length()<18){
                    if(page.getActivity()!=null) {
                        ToastUtil.showToast(page.getActivity(), "身份证不正确");
                    }

                }else{

                    // idCardPicPath is filled by GenderChangeListener with the checked gender
                    // radio's label, so an empty value triggers the choose-gender prompt.
                    if(TextUtils.isEmpty(page.idCardPicPath)){
                        if(page.getActivity()!=null) {
                            ToastUtil.showToast(page.getActivity(), "请选择性别");
                        }

                    }else{

                        // headIconUrl is set by ImageUploadCallback after a successful head icon
                        // upload.
                        if(TextUtils.isEmpty(page.headIconUrl)){
                            if(page.getActivity()!=null) {
                                ToastUtil.showToast(page.getActivity(), "请上传头像");
                            }

                        }else {

                            if(TextUtils.isEmpty(page.identityCardPic)){
                                if(page.getActivity()!=null) {
                                    ToastUtil.showToast(page.getActivity(), "请上传手持证件照照片");
                                }

                            }else {

                                // 验证性别
                                char genderId = page.identityCard.charAt(16);
                                // genderId is the 17th character, which exists because the length
                                // was already checked to be at least 18. A digit's char code has
                                // the same parity as the digit itself. So an even digit such as
                                // '4' (code 52) conflicts with male (1), and an odd digit such as
                                // '7' (code 55) conflicts with female (2).
                                boolean idFirstJudge =(genderId%2==0 && page.gender==1) || (genderId%2!=0 && page.gender==2) ;
                                if(idFirstJudge){
                                    if(page.getActivity()!=null) {
                                        ToastUtil.showToast(page.getActivity(), "您输入的信息有误，请核实在提交");
                                    }

                                    return;
                                }else{
                                    //  发送网络请求，提交个人信息
                                    page.submitInfo();
                                }

                                // Reached only after submitInfo has been called, because the
                                // mismatch branch returns.
                                LogUtil.logError(page.name+","+page.idCardPicPath+","+page.identityCard+","+page.headIconUrl+","+page.identityCardPic);
                            }
                        }
                    }
                }

            }
        }
    }
}
