// Stand-in for the maker's device library: the Apple developer portal sign-in service. It keeps the
// accounts the user registers (Apple ID and team) in ${user.home}/.talberen/devportal-accounts.txt;
// the teams of each Apple ID come from the file named by the system property "talberen.devportal"
// (default ${user.home}/.talberen/devportal.properties), one Apple ID a line:
//   appleId=TEAMID:Team name:programType[;TEAMID:Team name:programType...]
package com.experitest.device.ios.profile.devportal;

import com.experitest.device.ios.profile.devportal.accounts.AccountId;
import com.experitest.device.ios.profile.devportal.accounts.DevPortalAccount;
import com.experitest.device.ios.profile.devportal.auth.CredentialsProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import utils.Pair;
import xign.client.entity.team.ADPTeam;
import xign.client.entity.team.ADPTeamRole;

public class AccountService {
    private static final Logger log = Logger.getLogger(AccountService.class);

    private final File teamsFile = new File(System.getProperty("talberen.devportal",
            System.getProperty("user.home") + "/.talberen/devportal.properties"));
    private final File accountsFile = new File(System.getProperty("user.home"), ".talberen/devportal-accounts.txt");
    private final Map<AccountId, DevPortalAccount> accounts = new LinkedHashMap<>();
    private final Set<AccountId> loggedIn = ConcurrentHashMap.newKeySet();
    private final Map<AccountId, String> savedPasswords = new ConcurrentHashMap<>();

    public AccountService() {
        loadAccounts();
    }

    /** The teams of an Apple ID, as the teams file lists them. */
    public List<ADPTeam> listTeams(String appleId, String password, boolean refresh) {
        if (password == null || password.isEmpty()) {
            throw new IllegalArgumentException("The password of " + appleId + " is missing");
        }
        List<ADPTeam> teams = new ArrayList<>();
        if (!teamsFile.isFile()) {
            return teams;
        }
        try {
            for (String line : Files.readAllLines(teamsFile.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (line.trim().startsWith("#") || eq < 1 || !line.substring(0, eq).trim().equalsIgnoreCase(appleId)) {
                    continue;
                }
                for (String team : line.substring(eq + 1).split(";")) {
                    String[] f = team.split(":");
                    if (f[0].trim().isEmpty()) {
                        continue;
                    }
                    teams.add(new ADPTeam(f[0].trim(), f.length > 1 ? f[1].trim() : f[0].trim(),
                            f.length > 2 ? f[2].trim() : "company", EnumSet.of(ADPTeamRole.TEAM_ADMIN)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + teamsFile + ": " + e.getMessage(), e);
        }
        return teams;
    }

    /** Registers the account of the credentials' Apple ID and team; the team must be one of its teams. */
    public synchronized DevPortalAccount addAccount(CredentialsProvider credentials) throws AccountNotAddedException {
        ADPTeam team = null;
        for (ADPTeam t : listTeams(credentials.getAppleId(), credentials.getPassword(), true)) {
            if (t.teamId.equals(credentials.getTeamId())) {
                team = t;
            }
        }
        if (team == null) {
            throw new AccountNotAddedException("Team " + credentials.getTeamId() + " is not a team of "
                    + credentials.getAppleId());
        }
        AccountId id = AccountId.of(credentials.getAppleId(), credentials.getTeamId());
        DevPortalAccount account = new DevPortalAccount(id);
        account.setTeam(team);
        accounts.put(id, account);
        loggedIn.add(id);
        keepPassword(id, credentials.getPassword(), credentials.isKeepLoggedIn());
        saveAccounts();
        return account;
    }

    public synchronized void login(DevPortalAccount account, String password, boolean keepLoggedIn)
            throws xign.client.execption.AppleDeveloperPortalClientException {
        AccountId id = account.getId();
        if (!accounts.containsKey(id)) {
            throw new xign.client.execption.AppleDeveloperPortalClientException("Account " + account + " is not registered");
        }
        if (password == null || password.isEmpty()) {
            throw new xign.client.execption.AppleDeveloperPortalClientException("The password of " + account.getAppleId() + " is missing");
        }
        loggedIn.add(id);
        keepPassword(id, password, keepLoggedIn);
    }

    /** Signs the account out; with forget, its saved password goes too. */
    public void logout(String appleId, String teamId, boolean forget) {
        AccountId id = AccountId.of(appleId, teamId);
        loggedIn.remove(id);
        if (forget) {
            savedPasswords.remove(id);
        }
    }

    public synchronized void removeAccount(String appleId, String teamId) {
        AccountId id = AccountId.of(appleId, teamId);
        accounts.remove(id);
        loggedIn.remove(id);
        savedPasswords.remove(id);
        saveAccounts();
    }

    /** The registered accounts with whether each is signed in. */
    public synchronized List<Pair<DevPortalAccount, AccountStatus>> getAccounts() {
        List<Pair<DevPortalAccount, AccountStatus>> list = new ArrayList<>();
        for (DevPortalAccount account : accounts.values()) {
            list.add(new Pair<>(account,
                    loggedIn.contains(account.getId()) ? AccountStatus.LOGGED_IN : AccountStatus.LOGGED_OUT));
        }
        return list;
    }

    /** The password kept for the account while the user asked to stay signed in, or null. */
    public String getSavedPassword(DevPortalAccount account) {
        return savedPasswords.get(account.getId());
    }

    private void keepPassword(AccountId id, String password, boolean keep) {
        if (keep) {
            savedPasswords.put(id, password);
        } else {
            savedPasswords.remove(id);
        }
    }

    private void loadAccounts() {
        if (!accountsFile.isFile()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(accountsFile.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split(",");
                if (f.length == 2) {
                    AccountId id = AccountId.of(f[0].trim(), f[1].trim());
                    accounts.put(id, new DevPortalAccount(id));
                }
            }
        } catch (IOException e) {
            log.warn("Cannot read " + accountsFile, e);
        }
    }

    private void saveAccounts() {
        List<String> lines = new ArrayList<>();
        for (AccountId id : accounts.keySet()) {
            lines.add(id.getAppleId() + "," + id.getTeamId());
        }
        try {
            accountsFile.getParentFile().mkdirs();
            Files.write(accountsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.warn("Cannot write " + accountsFile, e);
        }
    }
}
