// Stand-in for the app's back-end servers (the recharge and wallet server, the IMPS server on the
// "domain" the app is given, and the store its operator logos come from), which cannot be had
// here. One server answers every path the app calls, on every host it names (the test JVM's hosts
// file maps them to this machine), over https on port 443. Each answer is worked out from
// in-memory state seeded from stubs/seed.txt. SMS texts and new iPINs, which no gateway can send
// here, are recorded and can be read with sms(mobile).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("d-M-yyyy HH:mm:ss");
    private static final BigDecimal PART = new BigDecimal("2000");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer instance;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<String[]> operators = new ArrayList<>();
    private final Set<String> logos = new HashSet<>();
    private final List<Recharge> recharges = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<String, String> banks = new LinkedHashMap<>();
    private final Map<String, Remitter> remitters = new LinkedHashMap<>();
    private final Map<String, OtpSession> sessions = new HashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private final Map<String, List<String>> sms = new HashMap<>();
    private int sequence = 1000;

    static final class Account {
        String userid, password, name, email, upline;
        BigDecimal balance;
    }

    static final class Recharge {
        String userid, number, amount, status, tid;
        BigDecimal closing;
        LocalDateTime time;
    }

    static final class Transfer {
        String from, to, amount;
        BigDecimal toBefore, toAfter, fromAfter;
        LocalDateTime time;
    }

    static final class Remitter {
        String consumerId, mobile, name, dob, ipin;
        BigDecimal limit;
        final List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    static final class Beneficiary {
        String id, name, account, ifsc, mobile, status;
    }

    static final class OtpSession {
        String id, transId, otp;
        Remitter remitter;
        Beneficiary beneficiary;
    }

    static final class Payment {
        String username, account, name, mobile, status, amount, receipt, bankTid;
        BigDecimal opening, closing;
        LocalDateTime time;
    }

    /**
     * Starts the server once per JVM, then brings its state back to the seed data.
     */
    public static synchronized void start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", instance::handle);
            https.start();
        }
        synchronized (instance) {
            instance.seed();
        }
    }

    /** The SMS texts recorded for a mobile number, oldest first. */
    public static synchronized List<String> sms(String mobile) {
        return instance.sms.getOrDefault(mobile, new ArrayList<>());
    }

    /** A wallet's balance, as the server holds it. */
    public static synchronized BigDecimal balance(String userid) {
        return instance.accounts.get(userid).balance;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void seed() throws IOException {
        accounts.clear(); operators.clear(); logos.clear(); recharges.clear(); transfers.clear();
        banks.clear(); remitters.clear(); sessions.clear(); payments.clear(); sms.clear();
        for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user":
                    addAccount(f[1], f[2], f[3], f[4], f[5], new BigDecimal(f[6]));
                    break;
                case "operator":
                    operators.add(new String[]{f[1], f[2], f[3]});
                    break;
                case "logo":
                    logos.add(f[1]);
                    break;
                case "recharge":
                    Recharge r = record(f[1], f[2], f[4], f[5], accounts.get(f[1]).balance);
                    r.time = r.time.minusDays(Long.parseLong(f[6]));
                    break;
                case "transfer":
                    Transfer t = move(accounts.get(f[1]), accounts.get(f[2]), new BigDecimal(f[3]));
                    t.time = t.time.minusDays(Long.parseLong(f[4]));
                    break;
                case "bank":
                    banks.put(f[1], f[2]);
                    break;
                case "remitter":
                    Remitter m = addRemitter(f[1], f[2], f[3]);
                    m.limit = new BigDecimal(f[4]);
                    m.ipin = f[5];
                    break;
                case "beneficiary":
                    addBeneficiary(remitters.get(f[1]), f[2], f[3], f[4], f[5]).status = f[6];
                    break;
                case "payment":
                    Account payer = accounts.get(f[1]);
                    Payment p = record(payer, remitters.get(f[2]).beneficiaries.get(0), new BigDecimal(f[3]), payer.balance.add(new BigDecimal(f[3])), "IMPS" + (++sequence));
                    p.time = p.time.minusDays(Long.parseLong(f[4]));
                    break;
                default:
                    throw new IOException("Unknown seed record: " + line);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        String type = "text/xml; charset=utf-8";
        synchronized (this) {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (path.contains("/o/images%2F")) {
                String name = path.substring(path.indexOf("%2F") + 3).replace(".png", "");
                body = logos.contains(name) ? logo(name) : new byte[0];
                code = body.length > 0 ? 200 : 404;
                type = "image/png";
            } else {
                Function<Map<String, String>, String> route = routes().get(path);
                String xml = route == null ? null : route.apply(q);
                code = xml == null ? 404 : 200;
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + (xml == null ? "<ERROR>Not found</ERROR>" : xml)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Function<Map<String, String>, String>> routes() {
        Map<String, Function<Map<String, String>, String>> r = new HashMap<>();
        r.put("/loginMobileApps", this::login);
        r.put("/userBalanceMobileApps", this::userBalance);
        r.put("/GetAllOperator", this::operators);
        r.put("/MobileAppListener", this::recharge);
        r.put("/RechargeDetailsMobileApps", this::rechargeReport);
        r.put("/AndroidAddUser", this::addUser);
        r.put("/ViewAllUserDetails", this::viewUsers);
        r.put("/balTranMobileApps", this::transfer);
        r.put("/balTransferMobileApps", this::transferReport);
        r.put("/checkRemitterAndroid", this::checkRemitter);
        r.put("/registrationRemitterAndroid", this::registerRemitter);
        r.put("/getBankDetailsIFSC", q -> items(new ArrayList<>(banks.entrySet()), e -> el("BANKNAME", e.getKey()) + el("IFSCCODE", e.getValue())));
        r.put("/registerBeneficiaryAndroid", this::registerBeneficiary);
        r.put("/verifiedBeneficiaryAndroid", this::verifyBeneficiary);
        r.put("/resendOtpAndroid", this::resendOtp);
        r.put("/confirmVerificationAndroid", this::confirmVerification);
        r.put("/resetIpinAndroid", this::resetIpin);
        r.put("/submitBundledPaymentDetailsAndroid", this::pay);
        r.put("/DMRReportAndroid", this::paymentReport);
        return r;
    }

    // ---- wallet and recharge ----

    private String login(Map<String, String> q) {
        return el("LOGINDETAILS", el("LOGININFO", loggedIn(q.get("userid"), q.get("password")) != null ? "SUCCESS" : "FAIL"));
    }

    private Account loggedIn(String userid, String password) {
        Account account = accounts.get(userid);
        return account != null && account.password.equals(password) ? account : null;
    }

    private String userBalance(Map<String, String> q) {
        Account account = accounts.get(q.get("userid"));
        return el("USERBALANCE", account == null ? "INVALID USER" : account.balance.toPlainString());
    }

    private String operators(Map<String, String> q) {
        List<String[]> ofType = new ArrayList<>();
        for (String[] operator : operators) {
            if (operator[0].equals(q.get("Type"))) {
                ofType.add(operator);
            }
        }
        return items(ofType, o -> el("SERVICEPROVIDER", o[1].replace("&", "&amp;")) + el("OPERATORCODE", o[2]));
    }

    private String recharge(Map<String, String> q) {
        Account account = loggedIn(q.get("uid"), q.get("pass"));
        if (account == null) {
            return el("STATUS", el("TRANSACTION", "FAIL") + el("TID", ""));
        }
        BigDecimal amount = amount(q.get("amnt"));
        boolean ok = amount != null && operatorKnown(q.get("opid")) && q.get("mno") != null
                && !q.get("mno").isEmpty() && account.balance.compareTo(amount) >= 0;
        if (ok) {
            account.balance = account.balance.subtract(amount);
        }
        Recharge r = record(account.userid, q.get("mno"), q.get("amnt"), ok ? "SUCCESS" : "FAILED", account.balance);
        return el("STATUS", el("TRANSACTION", ok ? "SUCCESS" : "FAIL") + el("TID", r.tid));
    }

    private boolean operatorKnown(String code) {
        for (String[] operator : operators) {
            if (operator[2].equals(code)) {
                return true;
            }
        }
        return false;
    }

    private Recharge record(String userid, String number, String amount, String status, BigDecimal closing) {
        Recharge r = new Recharge();
        r.userid = userid;
        r.number = number;
        r.amount = amount;
        r.status = status;
        r.closing = closing;
        r.tid = "TX" + (++sequence);
        r.time = LocalDateTime.now();
        recharges.add(r);
        return r;
    }

    private String rechargeReport(Map<String, String> q) {
        List<Recharge> found = new ArrayList<>();
        for (Recharge r : recharges) {
            if (r.userid.equals(q.get("ID")) && within(r.time, q.get("startdate"), q.get("enddate"))) {
                found.add(r);
            }
        }
        return items(found, r -> el("CUSTOMERMOBILENO", r.number) + el("DATE", r.time.format(STAMP)) + el("AMOUNT", r.amount)
                + el("CLOSINGBALANCE", r.closing.toPlainString()) + el("BALANCESTATUS", r.status) + el("OPARETORTRANSID", r.tid));
    }

    private String addUser(Map<String, String> q) {
        String mobile = q.getOrDefault("Mobile", "");
        String error = null;
        if (!accounts.containsKey(q.get("Upline_id"))) {
            error = "Invalid referral code";
        } else if (!mobile.matches("\\d{10}")) {
            error = "Invalid mobile number";
        } else if (accounts.containsKey(mobile)) {
            error = "Mobile number already registered";
        } else if (q.getOrDefault("Name", "").isEmpty()) {
            error = "Name is required";
        }
        if (error != null) {
            return el("ADD_USER_DETAILS", el("STATUS", "0") + el("ERRORMSG", error));
        }
        String password = String.valueOf(100000 + RANDOM.nextInt(900000));
        addAccount(mobile, password, q.get("Name"), q.get("Email"), q.get("Upline_id"), BigDecimal.ZERO);
        return el("ADD_USER_DETAILS", el("STATUS", "1") + el("MSG", "User created. User Id: " + mobile + " Password: " + password));
    }

    private void addAccount(String userid, String password, String name, String email, String upline, BigDecimal balance) {
        Account account = new Account();
        account.userid = userid;
        account.password = password;
        account.name = name;
        account.email = email;
        account.upline = upline;
        account.balance = balance;
        accounts.put(userid, account);
    }

    private String viewUsers(Map<String, String> q) {
        List<Account> downline = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (q.get("Upline_Id") != null && q.get("Upline_Id").equals(account.upline)) {
                downline.add(account);
            }
        }
        return items(downline, a -> el("USERNAME", a.userid) + el("NAME", a.name) + el("MOBILENUMBER", a.userid)
                + el("BALANCE", a.balance.toPlainString()));
    }

    private String transfer(Map<String, String> q) {
        Account from = loggedIn(q.get("uid"), q.get("pass"));
        Account to = accounts.get(q.get("touid"));
        BigDecimal amount = amount(q.get("amnt"));
        String response;
        if (from == null) {
            response = "INVALID LOGIN";
        } else if (to == null || to == from) {
            response = "INVALID USER";
        } else if (amount == null) {
            response = "INVALID AMOUNT";
        } else if (from.balance.compareTo(amount) < 0) {
            response = "INSUFFICIENT BALANCE";
        } else {
            move(from, to, amount);
            response = "SUCCESS";
        }
        return el("BALANCETRANSFER", el("RESPONSE", response));
    }

    private Transfer move(Account from, Account to, BigDecimal amount) {
        Transfer t = new Transfer();
        t.from = from.userid;
        t.to = to.userid;
        t.amount = amount.toPlainString();
        t.toBefore = to.balance;
        from.balance = from.balance.subtract(amount);
        to.balance = to.balance.add(amount);
        t.toAfter = to.balance;
        t.fromAfter = from.balance;
        t.time = LocalDateTime.now();
        transfers.add(t);
        return t;
    }

    private String transferReport(Map<String, String> q) {
        List<Transfer> found = new ArrayList<>();
        for (Transfer t : transfers) {
            if (t.from.equals(q.get("FromId")) && within(t.time, q.get("balstartdate"), q.get("balenddate"))) {
                found.add(t);
            }
        }
        return items(found, t -> el("TOUSERNAME", t.to) + el("TOPREBALENCE", t.toBefore.toPlainString()) + el("TRANSFERAMOUNT", t.amount)
                + el("TOIDPOSTBALENCE", t.toAfter.toPlainString()) + el("FROMIDPOSTBALENCE", t.fromAfter.toPlainString())
                + el("DATE", t.time.format(STAMP)));
    }

    // ---- IMPS ----

    private String checkRemitter(Map<String, String> q) {
        Remitter m = remitters.get(q.get("remitter"));
        if (m == null) {
            return el("CHECKREMITTER", el("STATUS", "FAILURE") + el("MESSAGE", "Remitter not registered. Please register the remitter."));
        }
        StringBuilder xml = new StringBuilder(el("STATUS", "SUCCESS") + el("CONSUMERID", m.consumerId) + el("REMITTERMOBILE", m.mobile)
                + el("DATEOFBIRTH", m.dob) + el("AVAILABLELIMIT", m.limit.toPlainString())
                + el("BENEFICIARYLIST", m.beneficiaries.isEmpty() ? "NO BENEFICIARY FOUND" : m.beneficiaries.size() + " BENEFICIARY FOUND"));
        for (Beneficiary b : m.beneficiaries) {
            xml.append(el("BENEFICIARYDETAILS", el("BENEFICIARYID", b.id) + el("MOBILE", b.mobile) + el("ACCOUNTNAME", b.name)
                    + el("NAME", b.name) + el("ACCOUNTNUMBER", b.account) + el("IFSCCODE", b.ifsc) + el("BANKNAME", bankOf(b.ifsc))
                    + el("BENEFICIARYSTATUS", b.status)));
        }
        return el("CHECKREMITTER", xml.toString());
    }

    private String registerRemitter(Map<String, String> q) {
        String mobile = q.getOrDefault("remitNo", "");
        String error = !mobile.matches("\\d{10}") ? "Invalid remitter mobile number"
                : remitters.containsKey(mobile) ? "Remitter already registered"
                : q.getOrDefault("remitterName", "").isEmpty() ? "Remitter name is required" : null;
        if (error != null) {
            return el("CHECKREMITTER", el("STATUS", "FAILURE") + el("MESSAGE", error));
        }
        Remitter m = addRemitter(mobile, q.get("remitterName"), "");
        m.limit = new BigDecimal("25000.00");
        m.ipin = newIpin(m);
        return el("CHECKREMITTER", el("STATUS", "SUCCESS"));
    }

    private Remitter addRemitter(String mobile, String name, String dob) {
        Remitter m = new Remitter();
        m.consumerId = "C" + (++sequence);
        m.mobile = mobile;
        m.name = name;
        m.dob = dob;
        remitters.put(mobile, m);
        return m;
    }

    private Remitter byConsumer(String consumerId) {
        for (Remitter m : remitters.values()) {
            if (m.consumerId.equals(consumerId)) {
                return m;
            }
        }
        return null;
    }

    private Beneficiary addBeneficiary(Remitter m, String name, String account, String ifsc, String mobile) {
        Beneficiary b = new Beneficiary();
        b.id = "B" + (++sequence);
        b.name = name;
        b.account = account;
        b.ifsc = ifsc;
        b.mobile = mobile;
        b.status = "NOT VERIFIED";
        m.beneficiaries.add(b);
        return b;
    }

    private Beneficiary beneficiary(Remitter m, String id) {
        for (Beneficiary b : m == null ? new ArrayList<Beneficiary>() : m.beneficiaries) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private String bankOf(String ifsc) {
        for (Map.Entry<String, String> bank : banks.entrySet()) {
            if (bank.getValue().equals(ifsc)) {
                return bank.getKey();
            }
        }
        return "";
    }

    private String registerBeneficiary(Map<String, String> q) {
        Remitter m = byConsumer(q.get("consumerId"));
        String error = m == null ? "Invalid consumer"
                : q.getOrDefault("beneName", "").isEmpty() ? "Beneficiary name is required"
                : !q.getOrDefault("accountNumber", "").matches("\\d{6,18}") ? "Invalid account number"
                : bankOf(q.get("beneIFSCCode")).isEmpty() ? "Invalid IFSC code"
                : !q.getOrDefault("beneMobileNumber", "").matches("\\d{10}") ? "Invalid beneficiary mobile number" : null;
        if (error != null) {
            return el("REGISTRATIONSTATUS", el("STATUS", "FAILURE") + el("BENEFICIARYID", "") + el("MESSAGE", error));
        }
        Beneficiary b = addBeneficiary(m, q.get("beneName"), q.get("accountNumber"), q.get("beneIFSCCode"), q.get("beneMobileNumber"));
        return el("REGISTRATIONSTATUS", el("STATUS", "SUCCESS") + el("BENEFICIARYID", b.id) + el("MESSAGE", "Beneficiary registered successfully"));
    }

    private String verifyBeneficiary(Map<String, String> q) {
        Remitter m = byConsumer(q.get("consumerId"));
        Beneficiary b = beneficiary(m, q.get("beneId"));
        if (loggedIn(q.get("username"), q.get("password")) == null || b == null) {
            return el("SUBMITPAYMENTDETAILS", el("STATUS", "FAILURE") + el("BENEID", "") + el("TRANSID", "") + el("SESSIONID", "")
                    + el("MESSAGE", b == null ? "Invalid beneficiary" : "Invalid login"));
        }
        OtpSession s = new OtpSession();
        s.id = "S" + (++sequence);
        s.transId = "T" + (++sequence);
        s.remitter = m;
        s.beneficiary = b;
        sessions.put(s.id, s);
        sendOtp(s);
        return el("SUBMITPAYMENTDETAILS", el("STATUS", "SUCCESS") + el("BENEID", b.id) + el("TRANSID", s.transId) + el("SESSIONID", s.id)
                + el("MESSAGE", "OTP sent to the remitter's mobile"));
    }

    private void sendOtp(OtpSession s) {
        s.otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        send(s.remitter.mobile, "Dear customer, use this One Time Password for beneficiary verification: " + s.otp
                + " is your OTP. Do not share it with anyone.");
    }

    private void send(String mobile, String text) {
        sms.computeIfAbsent(mobile, k -> new ArrayList<>()).add(text);
    }

    private String resendOtp(Map<String, String> q) {
        OtpSession s = sessions.get(q.get("sessionId"));
        if (s != null) {
            sendOtp(s);
        }
        return el("RESENDOTP", el("STATUS", s != null ? "SUCCESS" : "FAILURE"));
    }

    private String confirmVerification(Map<String, String> q) {
        OtpSession s = sessions.get(q.get("sessionId"));
        if (s == null || !s.transId.equals(q.get("transId")) || !s.beneficiary.id.equals(q.get("beneId")) || !s.otp.equals(q.get("otp"))) {
            return el("CONFIRMVERIFICATION", el("STATUS", "FAILURE") + el("MESSAGE", "Invalid OTP"));
        }
        sessions.remove(s.id);
        Beneficiary b = s.beneficiary;
        b.status = "VERIFIED";
        return el("CONFIRMVERIFICATION", el("STATUS", "SUCCESS") + el("MESSAGE", "Beneficiary verified") + el("ACCOUNTNAME", b.name)
                + el("ACCOUNTNUMBER", b.account) + el("BANKTRANSACTIONID", "V" + (++sequence)) + el("IFSCCODE", b.ifsc));
    }

    private String resetIpin(Map<String, String> q) {
        Remitter m = byConsumer(q.get("consumerId"));
        if (m == null) {
            return el("RESETPIN", el("STATUS", "FAILURE") + el("MESSAGE", "Invalid consumer"));
        }
        m.ipin = newIpin(m);
        return el("RESETPIN", el("STATUS", "SUCCESS") + el("MESSAGE", "A new iPIN has been sent to your registered mobile number."));
    }

    private String newIpin(Remitter m) {
        String ipin = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        send(m.mobile, "Your IMPS iPIN is " + ipin + ". Do not share it with anyone.");
        return ipin;
    }

    private String pay(Map<String, String> q) {
        Account account = loggedIn(q.get("username"), q.get("password"));
        Remitter m = byConsumer(q.get("consumerId"));
        Beneficiary b = beneficiary(m, q.get("beneficiaryId"));
        BigDecimal amount = amount(q.get("transactionAmount"));
        String error = account == null ? "Invalid login"
                : b == null ? "Invalid beneficiary"
                : amount == null || amount.compareTo(PART.multiply(new BigDecimal(4))) > 0 ? "Invalid amount"
                : !m.ipin.equals(q.get("ipin")) ? "Invalid iPIN"
                : account.balance.compareTo(amount) < 0 ? "Insufficient wallet balance"
                : m.limit.compareTo(amount) < 0 ? "Remitter limit exceeded" : null;
        List<String> tids = new ArrayList<>();
        if (error == null) {
            BigDecimal opening = account.balance;
            for (BigDecimal left = amount; left.signum() > 0; left = left.subtract(PART)) {
                tids.add("IMPS" + (++sequence));
            }
            account.balance = account.balance.subtract(amount);
            m.limit = m.limit.subtract(amount);
            record(account, b, amount, opening, String.join(",", tids));
        }
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            String part = el("BANKTRANSACTIONID", i < tids.size() ? tids.get(i) : "NILL");
            if (i == 0) {
                part = el("MESSAGE", error == null ? "Transaction successful" : error) + el("ACCOUNTNAME", b == null ? "" : b.name)
                        + el("ACCOUNTNUMBER", b == null ? "" : b.account) + el("IFSCCODE", b == null ? "" : b.ifsc) + part;
            }
            xml.append(el("BUNDLEDPAY", part));
        }
        return el("BUNDLEDPAYMENT", xml.toString());
    }

    private Payment record(Account account, Beneficiary b, BigDecimal amount, BigDecimal opening, String bankTid) {
        Payment p = new Payment();
        p.username = account.userid;
        p.account = b.account;
        p.name = b.name;
        p.mobile = b.mobile;
        p.status = "SUCCESS";
        p.amount = amount.toPlainString();
        p.receipt = "R" + (++sequence);
        p.bankTid = bankTid;
        p.opening = opening;
        p.closing = account.balance;
        p.time = LocalDateTime.now();
        payments.add(p);
        return p;
    }

    private String paymentReport(Map<String, String> q) {
        List<Payment> found = new ArrayList<>();
        for (Payment p : payments) {
            if (p.username.equals(q.get("username")) && within(p.time, q.get("start_date"), q.get("end_date"))) {
                found.add(p);
            }
        }
        return items(found, p -> el("USERNAME", p.username) + el("ACCOUNTNO", p.account) + el("BENEFICIARYNAME", p.name)
                + el("BENEFICIARYMOBILE", p.mobile) + el("OPENNINGBAL", p.opening.toPlainString()) + el("STATUS", p.status)
                + el("AMOUNT", p.amount) + el("CHARGE", "0") + el("CLOSINGBAL", p.closing.toPlainString())
                + el("DATEANDTIME", p.time.format(STAMP)) + el("RECIEPTID", p.receipt) + el("BANKTRANSACTIONID", p.bankTid));
    }

    // ---- helpers ----

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean within(LocalDateTime time, String from, String to) {
        try {
            LocalDate day = time.toLocalDate();
            return !day.isBefore(LocalDate.parse(from, DAY)) && !day.isAfter(LocalDate.parse(to, DAY));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static <T> String items(List<T> list, Function<T, String> item) {
        StringBuilder xml = new StringBuilder("<ITEMS>");
        for (T t : list) {
            xml.append(el("ITEM", item.apply(t)));
        }
        return xml.append("</ITEMS>").toString();
    }

    private static String el(String name, String content) {
        return "<" + name + ">" + (content == null ? "" : content) + "</" + name + ">";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static byte[] logo(String name) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.8f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
