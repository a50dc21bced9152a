/*
 * Part of the backend stand-in (see Backend): start and account (register, login,
 * codes, passwords, phone change, logout, role, profile, contact page).
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;

import java.util.Map;

public final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        route("api/getPublicKey", q -> ok(Store.publicKey()));
        route("sms/getCode", AccountApi::getCode);
        route("api/register", AccountApi::registerMember);
        route("api/login", AccountApi::login);
        route("api/validateCode", AccountApi::validateCode);
        route("api/setPassword", AccountApi::setPassword);
        route("api/xgsjh", AccountApi::changePhone);
        route("api/loginOut", q -> {
            q.member();
            Store.TOKENS.remove(q.p("token"));
            return ok("退出成功");
        });
        route("api/getYhsf", q -> ok("成功", obj("yhsf", q.member().yhsf)));
        route("api/setZdlx", q -> {
            q.member().zdlx = q.p("lx");
            return ok("设置成功");
        });
        route("api/grzx", q -> {
            Member m = q.member();
            return ok("成功", obj("name", m.name, "sfzh", m.sfzh, "sjh", m.sjh, "jfrq", m.jfrq, "sfsm", m.sfsm));
        });
        route("api/appGrxx", q -> {
            Member m = q.member();
            return ok("成功", obj("name", m.name, "sfz", m.sfzh, "csrq", m.csrq, "sjh", m.sjh, "dzyj", m.dzyj,
                    "knxxDate", m.knxxDate, "bzcfDate", m.bzcfDate));
        });
        route("api/lxwm", q -> ok("成功", obj("url", Backend.FILES + "lxwm.html")));
    }

    /** Any well-formed phone gets a code: a new phone (api/xgsjh) has no member record yet. */
    private static Object getCode(Req q) {
        String phone = q.p("phone");
        if (!phone.matches("\\d{11}")) {
            throw new Backend.Refused(400, "请输入正确的手机号");
        }
        Store.sendCode(phone);
        return ok("验证码已发送");
    }

    private static Object registerMember(Req q) {
        Member m = Store.byPhone(q.p("phone"));
        if (m == null || !m.sfzh.equalsIgnoreCase(q.p("sfzh").trim()) || !m.name.equals(q.p("name").trim())) {
            throw new Backend.Refused(400, "手机号、身份证号或姓名与留档信息不符");
        }
        if (m.hasAccount()) {
            throw new Backend.Refused(400, "该手机号已注册，请直接登录");
        }
        String password = Store.decrypt(q.p("password"));
        Store.useCode(m.sjh, q.p("code"));
        Store.setPassword(m, password);
        return ok("注册成功");
    }

    private static Object login(Req q) {
        Member m = Store.byPhone(q.p("phone"));
        if (m == null || !m.hasAccount()) {
            throw new Backend.Refused(400, "该手机号未注册");
        }
        if (!Store.passwordMd5Is(m, Store.md5(Store.decrypt(q.p("password"))))) {
            throw new Backend.Refused(400, "密码错误");
        }
        Map<String, Object> reply = ok("登录成功");
        reply.put("access_token", Store.newToken(m));
        reply.put("dyId", String.valueOf(m.id));
        return reply;
    }

    private static Object validateCode(Req q) {
        Member m = Store.byPhone(q.p("phone"));
        if (m == null || !m.hasAccount()) {
            throw new Backend.Refused(400, "该手机号未注册");
        }
        Store.useCode(m.sjh, q.p("code"));
        Store.VERIFIED.add(m.sjh);
        return ok("验证成功");
    }

    /** After api/validateCode; oldPassword is MD5("") when forgotten, else the MD5 of the current one. */
    private static Object setPassword(Req q) {
        Member m = Store.byPhone(q.p("phone"));
        if (m == null || !Store.VERIFIED.contains(m.sjh)) {
            throw new Backend.Refused(400, "请先验证手机号");
        }
        String old = q.p("oldPassword");
        if (!old.equalsIgnoreCase(Store.md5("")) && !Store.passwordMd5Is(m, old)) {
            throw new Backend.Refused(400, "原密码错误");
        }
        String password = Store.decrypt(q.p("password"));
        Store.VERIFIED.remove(m.sjh);
        Store.setPassword(m, password);
        return ok("密码设置成功");
    }

    private static Object changePhone(Req q) {
        Member m = q.member();
        String phone = q.p("phone");
        if (!phone.matches("\\d{11}")) {
            throw new Backend.Refused(400, "请输入正确的手机号");
        }
        Member other = Store.byPhone(phone);
        if (other != null && other != m) {
            throw new Backend.Refused(400, "该手机号已被其他党员使用");
        }
        Store.useCode(phone, q.p("code"));
        m.sjh = phone;
        return ok("手机号修改成功");
    }
}
