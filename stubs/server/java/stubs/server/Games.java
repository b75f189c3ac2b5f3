package stubs.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.GameData.Question;
import stubs.server.GameServer.Req;
import stubs.server.GameServer.User;

import static stubs.server.GameServer.DAY;
import static stubs.server.GameServer.error;
import static stubs.server.GameServer.obj;

/**
 * The game server stand-in's matches and what comes of them: categories as each player sees them,
 * solo and challenge matches, published answers, results and rewards, challenges and their
 * statuses, leaderboards and achievements computed from the played matches, and smack talk.
 */
final class Games {

    static final class Answer {
        int userId;
        Question question;
        Integer answerId;
        boolean correct;
        int points;
        long created = System.currentTimeMillis();
    }

    static final class Match {
        int id;
        Integer categoryId;
        Integer subCategoryId;
        boolean tournament;
        List<Question> questions = new ArrayList<>();
        /** Each question's answer ids in the order this match shows them. */
        Map<Integer, List<Integer>> answerOrder = new HashMap<>();
        List<Integer> players = new ArrayList<>();
        Map<Integer, Map<Integer, Answer>> answers = new HashMap<>();
        Map<Integer, Long> finished = new LinkedHashMap<>();
        Map<Integer, List<Object>> rewards = new HashMap<>();
        Map<Integer, List<Object>> newAchievements = new HashMap<>();
        Set<Integer> started = new HashSet<>();
        Challenge challenge;
        long created = System.currentTimeMillis();

        Map<Integer, Answer> answersOf(int userId) {
            return answers.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        }

        Question question(Integer id) {
            for (Question q : questions) if (id != null && q.id == id) return q;
            return null;
        }
    }

    static final class Challenge {
        int id;
        Match match;
        int challenger;
        int opponent;
        String status = "SENT";
        long created = System.currentTimeMillis();
        long updated = created;
    }

    static final class Stats {
        int points, games, wins, draws, loses, correct, incorrect, perfect;
        long lastPlayed;
        Set<Integer> categories = new HashSet<>();
    }

    static final class Entry {
        User user;
        Stats stats;
        int position;
    }

    static final class Smack {
        long created = System.currentTimeMillis();
        int matchId;
        int sender;
        int recipient;
        GameData.Smack predefined;
        String text;
    }

    private static final String[] SCOPES = {"global", "category", "subCategory"};
    private static final String[] SCOPE_IDS = {null, "categoryId", "subCategoryId"};

    private final GameServer s;
    private final GameData data;
    private final Map<Integer, Match> matches = new LinkedHashMap<>();
    private final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    final Map<Integer, Opponent> opponents = new HashMap<>();
    private final List<Smack> smackTalk = new ArrayList<>();
    private int nextMatchId = 1;
    private int nextChallengeId = 1;

    Games(GameServer server) {
        s = server;
        data = server.data;
    }

    void registerRoutes() {
        s.route("GET", "category/get", r -> categories(r, r.user, false, 0));
        s.route("GET", "category/get/user", r -> categories(r, s.user(Integer.valueOf(String.valueOf(r.restAt(0)))), true, 1));
        s.route("POST", "favorites/add", r -> favorites(r, true));
        s.route("POST", "favorites/remove", r -> favorites(r, false));

        s.route("POST", "match/playSingle", r -> matchJson(newMatch(r.id("categoryId"), r.id("subCategoryId"), false, r.user), r.user));
        s.route("GET", "match/firstGamePlay", r -> matchJson(newMatch(data.firstGameCategoryId, null, false, r.user), r.user));
        s.route("GET", "match/firstGameSettings", r -> {
            GameData.Cat c = data.cats.get(data.firstGameCategoryId);
            return obj("categoryId", c.id, "category", category(c, r.user, r.user, 0));
        });
        s.route("POST", "match/publish", this::publish);
        s.route("POST", "match/players/results", r -> {
            Match m = requirePlayer(match(r.integer("matchId")), r.user);
            return results(m, null);
        });
        s.route("POST", "match/getResults", r -> matchResult(requirePlayer(match(r.integer("matchId")), r.user), r.user));
        s.route("POST", "match/find", r -> matchJson(requirePlayer(match(r.integer("matchId")), r.user), r.user));
        s.route("POST", "match/start", r -> {
            requirePlayer(match(r.integer("matchId")), r.user).started.add(r.user.id);
            return null;
        });
        s.route("POST", "match/fail", r -> {
            Match m = requirePlayer(match(r.integer("matchId")), r.user);
            finish(m, r.user);
            return null;
        });
        s.route("POST", "match/cancel", r -> {
            Match m = requirePlayer(match(r.integer("matchId")), r.user);
            Challenge c = m.challenge;
            if (c == null || c.challenger != r.user.id || !"SENT".equals(status(c, r.user))) {
                throw error("CHALLENGE_ERROR_CAN_NOT_CANCEL_WITH_STATUS");
            }
            setStatus(c, "CANCELLED", s.user(c.opponent));
            return null;
        });

        s.route("POST", "challenges/create", this::createChallenge);
        s.route("POST", "challenges/accept", r -> {
            Challenge c = receivedChallenge(r);
            setStatus(c, "ACCEPTED", s.user(c.challenger));
            return matchJson(c.match, r.user);
        });
        s.route("POST", "challenges/reject", r -> {
            setStatus(receivedChallenge(r), "REJECTED", null);
            return null;
        });
        s.route("POST", "challenges/findPending", r -> {
            Integer opponent = r.integer("opponentId");
            for (Challenge c : newestFirst()) {
                if (opponent != null && c.challenger == opponent && c.opponent == r.user.id && isPending(c, r.user)
                        && inCategory(c.match, r.id("categoryId"), r.id("subCategoryId"))) {
                    return challenge(c, r.user);
                }
            }
            return null;
        });
        s.route("POST", "challenges/findByMatch", r -> {
            Match m = requirePlayer(match(r.integer("matchId")), r.user);
            return m.challenge == null ? null : challenge(m.challenge, r.user);
        });
        s.route("POST", "challenges/getReceived/withStatus", r -> {
            List<Object> list = new ArrayList<>();
            String wanted = r.string("status");
            for (Challenge c : newestFirst()) {
                String status = status(c, r.user);
                if (c.opponent == r.user.id && (wanted == null || wanted.equals(status) || "SENT".equals(wanted) && isPending(c, r.user))) {
                    list.add(challenge(c, r.user));
                }
            }
            return page(list, r.integer("offset", 0), r.integer("count", 0));
        });
        s.route("POST", "challenges/my/recently", r -> {
            List<Challenge> mine = new ArrayList<>();
            for (Challenge c : challenges.values()) if (c.challenger == r.user.id || c.opponent == r.user.id) mine.add(c);
            mine.sort(Comparator.comparingLong((Challenge c) -> c.updated).reversed());
            List<Object> list = new ArrayList<>();
            for (Challenge c : mine) list.add(challenge(c, r.user));
            return obj("list", page(list, r.integer("offset", 0), r.integer("count", 0)));
        });
        s.route("GET", "challenges/get-sent-count", r -> {
            int count = 0;
            for (Challenge c : challenges.values()) if (c.opponent == r.user.id && isPending(c, r.user)) count++;
            return count;
        });

        s.route("POST", "online/global", r -> {
            List<Object> list = new ArrayList<>();
            for (User u : s.users.values()) if (u != r.user && isOnline(u)) list.add(online(r.user, u, 0, null));
            return page(list, r.integer("offset", 0), r.integer("count", 0));
        });
        s.route("POST", "online/global/category", this::onlineInCategory);
        s.route("POST", "random/params", this::randomOpponent);

        for (int scope = 0; scope < SCOPES.length; scope++) {
            final int sc = scope;
            String path = "leaderboard/" + SCOPES[scope];
            String idKey = SCOPE_IDS[scope];
            s.route("POST", path, r -> board(r, sc, r.id(idKey), 0, null));
            s.route("POST", path + "/week", r -> board(r, sc, r.id(idKey), weekAgo(), null));
            s.route("POST", path + "/friends", r -> board(r, sc, r.id(idKey), 0, friendsOf(r.user)));
            s.route("POST", path + "/my", r -> entry(sc, r.id(idKey), 0, r.user, r.user));
            s.route("POST", path + "/my/week", r -> entry(sc, r.id(idKey), weekAgo(), r.user, r.user));
            s.route("POST", path + "/user", r -> entry(sc, r.id(idKey), 0, s.user(r.integer("userId")), r.user));
            s.route("POST", path + "/users/emails", r -> board(r, sc, r.id(idKey), 0, byEmails(r)));
        }
        s.route("POST", "users/leaderboard/emails", r -> board(r, 0, null, 0, byEmails(r)));
        s.route("POST", "friends/leaderboard", r -> board(r, scopeOf(r), scopeId(r), 0, friendsOf(r.user)));
        s.route("POST", "leaderboard/search/user", r -> {
            String pattern = String.valueOf(r.string("pattern")).trim().toLowerCase();
            Set<Integer> found = new HashSet<>();
            for (User u : s.users.values()) if (u.name != null && u.name.toLowerCase().contains(pattern)) found.add(u.id);
            return page(board(r, scopeOf(r), scopeId(r), 0, found), r.integer("start", 0), r.integer("limit", 0));
        });

        s.route("POST", "smacktalk/predefined/get", r -> {
            List<Object> list = new ArrayList<>();
            for (GameData.Smack m : data.smackTalk) {
                if ((m.categoryId == null || m.categoryId.equals(r.id("categoryId"))) && (m.subCategoryId == null || m.subCategoryId.equals(r.id("subCategoryId")))) {
                    list.add(predefined(m));
                }
            }
            return list;
        });
        s.route("POST", "smacktalk/sendMessage", this::sendSmackTalk);
        s.route("GET", "smacktalk/match", r -> smackTalk(Integer.parseInt(String.valueOf(r.restAt(0))), r.user));
    }

    //region ==================== Categories =======================

    private Object categories(Req r, User owner, boolean playedOnly, int restOffset) {
        List<Object> list = new ArrayList<>();
        int order = 0;
        for (GameData.Cat c : data.categories) {
            order++;
            if (playedOnly && stats(owner.id, 1, c.id, 0, null).games == 0) continue;
            list.add(category(c, owner, r.user, order));
        }
        String offset = r.restAt(restOffset);
        String count = r.restAt(restOffset + 1);
        return offset == null ? list : page(list, Integer.parseInt(offset), count == null ? 0 : Integer.parseInt(count));
    }

    /** A category or subcategory as the owner's stats and the viewer's favourites make it. */
    Map<String, Object> category(GameData.Item item, User owner, User viewer, int order) {
        boolean isSub = item instanceof GameData.Sub;
        int scope = isSub ? 2 : 1;
        Stats st = stats(owner.id, scope, item.id, 0, null);
        Entry e = find(board(scope, item.id, 0), owner.id);
        Map<String, Object> json = obj("id", item.id, "name", item.name, "description", item.description, "captionText", item.caption,
                "image", obj("image", s.imageUrl(isSub ? "subCategory" : "category", item.id),
                        "attributes", obj("title", item.name, "source", s.imageUrl(isSub ? "subCategory" : "category", item.id))),
                "winnerImage", obj("image", s.imageUrl(isSub ? "subCategoryWinner" : "categoryWinner", item.id),
                        "attributes", obj("title", item.name, "source", s.imageUrl(isSub ? "subCategoryWinner" : "categoryWinner", item.id))),
                "loserImage", obj("image", s.imageUrl(isSub ? "subCategoryLoser" : "categoryLoser", item.id),
                        "attributes", obj("title", item.name, "source", s.imageUrl(isSub ? "subCategoryLoser" : "categoryLoser", item.id))), "translation", new ArrayList<>(),
                "questionsPerMatch", item.questionsPerMatch,
                "questionsCount", isSub ? item.questions.size() : ((GameData.Cat) item).pool().size(),
                "created", item.created, "published", true, "elementOrder", order,
                "favorite", (isSub ? viewer.favoriteSubCategories : viewer.favoriteCategories).contains(item.id),
                "lastPlayed", st.games == 0 ? null : st.lastPlayed, "highlighted", false,
                "userPosition", e == null ? null : e.position, "achievements", new ArrayList<>());
        if (isSub) {
            json.put("categoryId", ((GameData.Sub) item).categoryId);
        } else {
            List<Object> subs = new ArrayList<>();
            int subOrder = 0;
            for (GameData.Sub sub : ((GameData.Cat) item).subCategories) subs.add(category(sub, owner, viewer, ++subOrder));
            json.put("subCategories", subs);
        }
        return json;
    }

    private Object favorites(Req r, boolean add) {
        for (JsonElement id : r.array("categories")) {
            if (!data.cats.containsKey(id.getAsInt())) throw error("CATEGORY_NOT_FOUND");
            if (add) r.user.favoriteCategories.add(id.getAsInt());
            else r.user.favoriteCategories.remove(id.getAsInt());
        }
        for (JsonElement id : r.array("subCategories")) {
            if (!data.subs.containsKey(id.getAsInt())) throw error("CATEGORY_NOT_FOUND");
            if (add) r.user.favoriteSubCategories.add(id.getAsInt());
            else r.user.favoriteSubCategories.remove(id.getAsInt());
        }
        return null;
    }

    //endregion

    //region ==================== Matches =======================

    Match match(Integer id) {
        Match m = id == null ? null : matches.get(id);
        if (m == null) throw error("MATCH_NOT_FOUND");
        return m;
    }

    Match requirePlayer(Match m, User u) {
        if (!m.players.contains(u.id)) throw error("MATCH_ERROR_NOT_A_PLAYER");
        return m;
    }

    /** A match of the category's (or subcategory's) questions-per-match questions, drawn at random, with shuffled answers. */
    private Match newMatch(Integer categoryId, Integer subCategoryId, boolean tournament, User... players) {
        if (subCategoryId != null && !data.subs.containsKey(subCategoryId) || categoryId != null && !data.cats.containsKey(categoryId)) {
            throw error("CATEGORY_NOT_FOUND");
        }
        if (categoryId == null && subCategoryId == null) {
            List<GameData.Cat> playable = new ArrayList<>();
            for (GameData.Cat c : data.categories) if (!c.pool().isEmpty()) playable.add(c);
            if (playable.isEmpty()) throw error("MATCH_ERROR_NO_QUESTIONS");
            categoryId = playable.get(s.random.nextInt(playable.size())).id;
        }
        List<Question> pool = new ArrayList<>(data.pool(subCategoryId == null ? categoryId : null, subCategoryId));
        if (pool.isEmpty()) throw error("MATCH_ERROR_NO_QUESTIONS");
        GameData.Item item = subCategoryId != null ? data.subs.get(subCategoryId) : data.cats.get(categoryId);
        Collections.shuffle(pool, s.random);
        Match m = new Match();
        m.id = nextMatchId++;
        m.categoryId = subCategoryId == null ? categoryId : null;
        m.subCategoryId = subCategoryId;
        m.tournament = tournament;
        m.questions.addAll(pool.subList(0, Math.min(item.questionsPerMatch, pool.size())));
        m.questions.sort(Comparator.comparingInt(q -> q.id));
        for (Question q : m.questions) {
            List<Integer> order = GameData.answerIds(q);
            Collections.shuffle(order, s.random);
            m.answerOrder.put(q.id, order);
        }
        for (User u : players) m.players.add(u.id);
        matches.put(m.id, m);
        return m;
    }

    Map<String, Object> matchJson(Match m, User viewer) {
        List<Object> questions = new ArrayList<>();
        for (Question q : m.questions) {
            List<Object> answers = new ArrayList<>();
            for (int answerId : m.answerOrder.get(q.id)) {
                answers.add(obj("id", answerId, "matchQuestionId", q.id, "answer", obj("id", answerId, "text", GameData.answerText(q, answerId),
                        "correct", GameData.isRight(q, answerId), "translation", new ArrayList<>())));
            }
            questions.add(obj("matchId", m.id, "question", obj("id", q.id, "questionText", q.text, "altQuestionText", q.alt,
                    "answerType", "TEXT", "points", q.points, "displayDelay", 0, "questionTranslation", new ArrayList<>()),
                    "matchAnswers", answers));
        }
        List<Object> players = new ArrayList<>();
        for (int id : m.players) players.add(obj("userId", id));
        return obj("id", m.id, "categoryId", m.categoryId, "subCategoryId", m.subCategoryId, "matchType", m.tournament ? "TOURNAMENT" : "SINGLE",
                "matchStatus", isComplete(m) ? "COMPLETED" : null, "questions", questions, "players", players, "playerAnswers", results(m, null));
    }

    /** The players' answers so far, of one question or of all. */
    private List<Object> results(Match m, Question only) {
        List<Object> list = new ArrayList<>();
        for (int player : m.players) {
            for (Answer a : m.answersOf(player).values()) {
                if (only != null && a.question != only) continue;
                list.add(obj("userId", a.userId, "questionId", a.question.id, "answerId", a.answerId == null ? 0 : a.answerId,
                        "correct", a.correct, "totalPoints", a.points, "answer", a.answerId == null ? null : obj("id", a.answerId,
                                "created", a.created, "questionId", a.question.id, "correct", a.correct, "matchId", m.id, "userId", a.userId)));
            }
        }
        return list;
    }

    private Object publish(Req r) {
        Match m = requirePlayer(match(r.integer("matchId")), r.user);
        Question q = m.question(r.integer("questionId"));
        if (q == null) throw error("MATCH_ERROR_QUESTION_NOT_IN_MATCH");
        if (m.finished.containsKey(r.user.id)) throw error("MATCH_ERROR_MATCH_FINISHED");
        if (m.answersOf(r.user.id).containsKey(q.id)) throw error("MATCH_ERROR_ALREADY_ANSWERED");
        Integer answerId = r.integer("answerId");
        if (answerId != null && answerId == 0) answerId = null;
        if (answerId != null && !GameData.hasAnswer(q, answerId)) throw error("MATCH_ERROR_ANSWER_NOT_IN_QUESTION");
        answer(m, r.user, q, answerId, r.integer("timeLeft", 0));
        return results(m, q);
    }

    /** Records an answer, scored as the app scores it: the question's points plus a point a second left, when right. */
    void answer(Match m, User u, Question q, Integer answerId, int timeLeft) {
        Answer a = new Answer();
        a.userId = u.id;
        a.question = q;
        a.answerId = answerId;
        a.correct = GameData.isRight(q, answerId);
        a.points = a.correct ? q.points + Math.max(0, Math.min(timeLeft, 10)) : 0;
        m.answersOf(u.id).put(q.id, a);
        if (m.answersOf(u.id).size() == m.questions.size()) finish(m, u);
    }

    /** One of the data's players answers: right as often as their skill says, with some seconds left. */
    void botAnswer(Match m, User bot, Question q) {
        if (m.answersOf(bot.id).containsKey(q.id) || m.finished.containsKey(bot.id)) return;
        List<Integer> ids = GameData.answerIds(q);
        Integer answerId = s.random.nextDouble() < bot.skill ? ids.get(0) : ids.get(1 + s.random.nextInt(ids.size() - 1));
        answer(m, bot, q, answerId, 2 + s.random.nextInt(8));
    }

    void botAnswerAll(Match m, User bot) {
        for (Question q : m.questions) botAnswer(m, bot, q);
    }

    /** The player is done with the match (all answered, or failed): rewards, achievements, and the challenge's end. */
    private void finish(Match m, User u) {
        if (m.finished.containsKey(u.id)) return;
        int levelBefore = level(u.id);
        Set<Integer> achievedBefore = achieved(u.id);
        boolean firstInCategory = stats(u.id, m.subCategoryId != null ? 2 : 1, m.subCategoryId != null ? m.subCategoryId : m.categoryId, 0, null).games == 0;
        m.finished.put(u.id, System.currentTimeMillis());
        List<Object> rewards = new ArrayList<>();
        int correct = 0;
        for (Answer a : m.answersOf(u.id).values()) if (a.correct) correct++;
        reward(u, rewards, "CORRECT_ANSWERS", "Right answers", correct * data.reward("correctAnswer"));
        if (firstInCategory) reward(u, rewards, "CATEGORY_FIRST_GAME", "First game in [1]", data.reward("categoryFirstGame"));
        if (level(u.id) > levelBefore) reward(u, rewards, "USER_LEVEL_UP", "Level " + level(u.id) + " reached", data.reward("levelUp"));
        m.rewards.put(u.id, rewards);
        List<Object> earned = new ArrayList<>();
        Set<Integer> achievedNow = achieved(u.id);
        for (GameData.Achievement a : data.achievements) if (!achievedBefore.contains(a.id) && achievedNow.contains(a.id)) earned.add(achievement(a, true, u));
        m.newAchievements.put(u.id, earned);
        if (!m.tournament && u.isBot()) {
            for (int friend : u.friends) {
                s.push(s.users.get(friend), "SYSTEM_FRIENDS", u.name + " scored " + points(m, u.id) + " points in " + itemName(m), "friendId", u.id);
            }
        }
        if (m.tournament && isComplete(m)) onChallengeComplete(m);
    }

    private void reward(User u, List<Object> rewards, String key, String name, int amount) {
        if (amount <= 0) return;
        u.coins += amount;
        rewards.add(obj("eventReward", obj("key", key, "name", name, "amount", amount)));
    }

    private boolean isComplete(Match m) {
        if (m.challenge != null && ("REJECTED".equals(m.challenge.status) || "CANCELLED".equals(m.challenge.status))) return true;
        for (int player : m.players) if (!m.finished.containsKey(player)) return false;
        return true;
    }

    private boolean bothPlayed(Match m) {
        return m.challenge != null && "ACCEPTED".equals(m.challenge.status) && m.finished.size() == m.players.size();
    }

    private int points(Match m, int userId) {
        int points = 0;
        for (Answer a : m.answersOf(userId).values()) points += a.points;
        return points;
    }

    private void onChallengeComplete(Match m) {
        Challenge c = m.challenge;
        c.updated = System.currentTimeMillis();
        if (bothPlayed(m)) {
            int a = points(m, c.challenger);
            int b = points(m, c.opponent);
            if (a != b) {
                User winner = s.users.get(a > b ? c.challenger : c.opponent);
                reward(winner, m.rewards.get(winner.id), "CHALLENGE_WIN", "Challenge won", data.reward("challengeWin"));
            }
            for (int player : m.players) {
                User u = s.users.get(player);
                User other = s.users.get(player == c.challenger ? c.opponent : c.challenger);
                pushChallenge(u, c, other, status(c, u), "Your challenge with " + other.name + " is over");
            }
        }
        Opponent bot = opponents.get(m.id);
        if (bot != null) s.later(2000, bot::close);
    }

    private String itemName(Match m) {
        return m.subCategoryId != null ? data.subs.get(m.subCategoryId).name : data.cats.get(m.categoryId).name;
    }

    private Object matchResult(Match m, User viewer) {
        List<Object> summaries = new ArrayList<>();
        for (int player : m.players) {
            User u = s.users.get(player);
            int correct = 0;
            for (Answer a : m.answersOf(player).values()) if (a.correct) correct++;
            summaries.add(obj("profile", s.profile(u, viewer), "totalPoints", points(m, player), "totalCorrectAnswers", correct,
                    "level", level(player), "rewards", m.rewards.containsKey(player) ? m.rewards.get(player) : new ArrayList<>()));
        }
        Map<String, Object> result = obj("playersSummary", summaries, "totalQuestions", m.questions.size(),
                "status", m.challenge == null ? null : status(m.challenge, viewer), "matchStatus", isComplete(m) ? "COMPLETED" : null,
                "matchType", m.tournament ? "TOURNAMENT" : "SINGLE", "smackTalkData", smackTalk(m.id, viewer));
        List<Object> earned = m.newAchievements.get(viewer.id);
        return obj("matchResult", result, "achievements", earned == null ? new ArrayList<>() : earned);
    }

    /** A solo game of one of the data's players, answered at once. */
    void playSolo(User bot, Integer categoryId, Integer subCategoryId) {
        botAnswerAll(newMatch(categoryId, subCategoryId, false, bot), bot);
    }

    //endregion

    //region ==================== Challenges =======================

    private Object createChallenge(Req r) {
        if (r.user.isGuest()) throw error("CHALLENGE_ERROR_GUEST_USER");
        List<JsonElement> opponentIds = r.array("opponents");
        if (opponentIds.isEmpty()) throw error("INVALID_REQUEST");
        User opponent = s.user(opponentIds.get(0).getAsInt());
        if (opponent == r.user || opponent.isGuest()) throw error("CHALLENGE_ERROR_INVALID_OPPONENT");
        Challenge c = newChallenge(r.user, opponent, r.id("categoryId"), r.id("subCategoryId"));
        if (opponent.isBot()) startOpponent(c, opponent, false);
        return matchJson(c.match, r.user);
    }

    int botChallenge(User bot, User to, Integer categoryId) {
        if (!bot.isBot()) throw error("CHALLENGE_ERROR_INVALID_OPPONENT");
        Challenge c = newChallenge(bot, to, categoryId, null);
        startOpponent(c, bot, true);
        return c.id;
    }

    private Challenge newChallenge(User from, User to, Integer categoryId, Integer subCategoryId) {
        for (Challenge c : challenges.values()) {
            boolean between = c.challenger == from.id && c.opponent == to.id || c.challenger == to.id && c.opponent == from.id;
            String status = status(c, from);
            if (between && !isComplete(c.match) && ("SENT".equals(status) || "EXPIRED_SOON".equals(status) || "ACCEPTED".equals(status))) {
                throw error("CHALLENGE_ERROR_UNCOMPLETED_MATCH_WITH_OPPONENT");
            }
        }
        Challenge c = new Challenge();
        c.id = nextChallengeId++;
        c.match = newMatch(categoryId, subCategoryId, true, from, to);
        c.match.challenge = c;
        c.challenger = from.id;
        c.opponent = to.id;
        challenges.put(c.id, c);
        pushChallenge(to, c, from, "SENT", from.name + " challenges you!");
        return c;
    }

    private void startOpponent(Challenge c, User bot, boolean creator) {
        Opponent o = new Opponent(s, this, c, bot, s.users.get(creator ? c.opponent : c.challenger), creator);
        opponents.put(c.match.id, o);
        o.start();
    }

    /** The challenger takes back a challenge, as match/cancel does. */
    void cancel(int challengeId) {
        Challenge c = challenges.get(challengeId);
        setStatus(c, "CANCELLED", s.user(c.opponent));
    }

    void closeOpponents() {
        for (Opponent o : new ArrayList<>(opponents.values())) o.close();
    }

    private Challenge receivedChallenge(Req r) {
        Integer id = r.integer("challengeId");
        Challenge c = id == null ? null : challenges.get(id);
        if (c == null || c.opponent != r.user.id) throw error("CHALLENGE_NOT_FOUND");
        if (!isPending(c, r.user)) throw error("CHALLENGE_ERROR_CAN_NOT_ACCEPT_WITH_STATUS");
        return c;
    }

    /** A new status, told to the other side by push (the challenger, or the opponent for a cancel). */
    void setStatus(Challenge c, String status, User notify) {
        c.status = status;
        c.updated = System.currentTimeMillis();
        User challenger = s.users.get(c.challenger);
        User opponent = s.users.get(c.opponent);
        User to = notify != null ? notify : challenger;
        User other = to == challenger ? opponent : challenger;
        pushChallenge(to, c, other, status, other.name + ("CANCELLED".equals(status) ? " cancelled the challenge"
                : "ACCEPTED".equals(status) ? " accepted your challenge" : " rejected your challenge"));
        Opponent bot = opponents.get(c.match.id);
        if (bot != null && ("CANCELLED".equals(status) || "REJECTED".equals(status))) bot.close();
    }

    private void pushChallenge(User to, Challenge c, User other, String status, String message) {
        int pending = 0;
        for (Challenge each : challenges.values()) if (each.opponent == to.id && isPending(each, to)) pending++;
        s.push(to, "CHALLENGE", message, "matchId", c.match.id, "opponentId", other.id, "categoryId", c.match.categoryId,
                "subCategoryId", c.match.subCategoryId, "challengeId", c.id, "status", status, "created", c.created,
                "opponentName", other.name, "challengesCount", pending);
    }

    /** The status as this player sees it: SENT turns EXPIRED_SOON after 23 hours and EXPIRED after a day; a played one is WON, LOSE or TIED. */
    String status(Challenge c, User viewer) {
        long age = System.currentTimeMillis() - c.created;
        if ("SENT".equals(c.status)) return age > DAY ? "EXPIRED" : age > DAY - 3600_000L ? "EXPIRED_SOON" : "SENT";
        if (bothPlayed(c.match)) {
            int mine = points(c.match, viewer.id);
            int theirs = points(c.match, viewer.id == c.challenger ? c.opponent : c.challenger);
            return mine > theirs ? "WON" : mine < theirs ? "LOSE" : "TIED";
        }
        return c.status;
    }

    private boolean isPending(Challenge c, User viewer) {
        String status = status(c, viewer);
        return "SENT".equals(status) || "EXPIRED_SOON".equals(status);
    }

    private Map<String, Object> challenge(Challenge c, User viewer) {
        User challenger = s.users.get(c.challenger);
        User opponent = s.users.get(c.opponent);
        return obj("id", c.id, "created", c.created, "updated", c.updated, "elapsed", System.currentTimeMillis() - c.created,
                "matchId", c.match.id, "challenger", c.challenger, "categoryId", c.match.categoryId, "subCategoryId", c.match.subCategoryId,
                "challengerProfile", s.profile(challenger, viewer), "opponent", c.opponent, "opponentProfile", s.profile(opponent, viewer),
                "status", status(c, viewer), "level", level(viewer.id == c.challenger ? c.opponent : c.challenger));
    }

    private List<Challenge> newestFirst() {
        List<Challenge> list = new ArrayList<>(challenges.values());
        Collections.reverse(list);
        return list;
    }

    private boolean inCategory(Match m, Integer categoryId, Integer subCategoryId) {
        if (subCategoryId != null) return subCategoryId.equals(m.subCategoryId);
        return categoryId == null || inScope(m, 1, categoryId);
    }

    boolean isBusy(User u) {
        if (u.isBot()) {
            for (Opponent o : opponents.values()) if (o.bot == u && o.started) return true;
            return false;
        }
        return u.busy;
    }

    private boolean isOnline(User u) {
        return u.isBot() || System.currentTimeMillis() - u.lastSeen < 60_000L;
    }

    private Map<String, Object> online(User viewer, User u, int scope, Integer id) {
        Challenge latest = null;
        for (Challenge c : challenges.values()) {
            if (c.challenger == viewer.id && c.opponent == u.id || c.challenger == u.id && c.opponent == viewer.id) latest = c;
        }
        Stats st = stats(u.id, scope, id, 0, null);
        Entry e = find(board(scope, id, 0), u.id);
        return obj("challenge", latest == null ? null : challenge(latest, viewer),
                "result", obj("position", e == null ? 0 : e.position, "profile", s.profile(u, viewer), "points", st.points,
                        "correctAnswers", st.correct, "incorrectAnswers", st.incorrect),
                "level", level(u.id), "profile", s.profile(u, viewer));
    }

    private Object onlineInCategory(Req r) {
        Integer categoryId = r.id("categoryId");
        String wanted = r.string("filterByStatus");
        List<Entry> ranked = board(categoryId == null ? 0 : 1, categoryId, 0);
        List<User> candidates = new ArrayList<>();
        for (Entry e : ranked) candidates.add(e.user);
        for (User u : s.users.values()) if (!candidates.contains(u) && isOnline(u)) candidates.add(u);
        List<Object> list = new ArrayList<>();
        for (User u : candidates) {
            if (u == r.user || u.isGuest()) continue;
            Map<String, Object> entity = online(r.user, u, categoryId == null ? 0 : 1, categoryId);
            Object challenge = entity.get("challenge");
            if (wanted != null && (challenge == null || !wanted.equals(((Map<?, ?>) challenge).get("status")))) continue;
            list.add(entity);
        }
        return page(list, r.integer("offset", 0), r.integer("count", 0));
    }

    private Object randomOpponent(Req r) {
        Set<Integer> excluded = new HashSet<>();
        for (JsonElement e : r.array("excludedIds")) excluded.add(e.getAsInt());
        List<User> candidates = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != r.user && !u.isGuest() && isOnline(u) && !isBusy(u) && !excluded.contains(u.id)) candidates.add(u);
        }
        if (candidates.isEmpty()) throw error("RANDOM_OPPONENT_NOT_FOUND");
        Integer categoryId = r.id("categoryId");
        Integer subCategoryId = r.id("subCategoryId");
        if (categoryId == null && subCategoryId == null) {
            // one with questions, as the app lists them: a category without subcategories, or a subcategory
            List<GameData.Item> playable = new ArrayList<>();
            for (GameData.Cat c : data.categories) {
                if (c.subCategories.isEmpty() && !c.questions.isEmpty()) playable.add(c);
                for (GameData.Sub sub : c.subCategories) if (!sub.questions.isEmpty()) playable.add(sub);
            }
            GameData.Item pick = playable.get(s.random.nextInt(playable.size()));
            categoryId = pick instanceof GameData.Sub ? ((GameData.Sub) pick).categoryId : pick.id;
            if (pick instanceof GameData.Sub) subCategoryId = pick.id;
        }
        return obj("profile", s.profile(candidates.get(s.random.nextInt(candidates.size())), r.user), "categoryId", categoryId,
                "subCategoryId", subCategoryId);
    }

    //endregion

    //region ==================== Leaderboards, levels and achievements =======================

    private static long weekAgo() {
        return System.currentTimeMillis() - 7 * DAY;
    }

    private boolean inScope(Match m, int scope, Integer id) {
        if (scope == 0) return true;
        if (scope == 2) return id != null && id.equals(m.subCategoryId);
        return id != null && (id.equals(m.categoryId) || m.subCategoryId != null && data.subs.get(m.subCategoryId).categoryId == id);
    }

    /** What the user's finished matches in the scope (0 all, 1 a category with its subcategories, 2 a subcategory) since a time add up to. */
    Stats stats(int userId, int scope, Integer id, long since, Match exclude) {
        Stats st = new Stats();
        for (Match m : matches.values()) {
            Long finished = m.finished.get(userId);
            if (m == exclude || finished == null || finished < since || !inScope(m, scope, id)) continue;
            if (m.challenge != null && "CANCELLED".equals(m.challenge.status)) continue;
            st.games++;
            st.lastPlayed = Math.max(st.lastPlayed, finished);
            st.categories.add(m.subCategoryId != null ? data.subs.get(m.subCategoryId).categoryId : m.categoryId);
            int correct = 0;
            for (Answer a : m.answersOf(userId).values()) {
                st.points += a.points;
                if (a.correct) correct++;
            }
            st.correct += correct;
            st.incorrect += m.questions.size() - correct;
            if (correct == m.questions.size()) st.perfect++;
            if (bothPlayed(m)) {
                String status = status(m.challenge, s.users.get(userId));
                if ("WON".equals(status)) st.wins++;
                else if ("LOSE".equals(status)) st.loses++;
                else st.draws++;
            }
        }
        return st;
    }

    int level(int userId) {
        return 1 + stats(userId, 0, null, 0, null).points / Math.max(1, data.pointsPerLevel);
    }

    /** Everyone who finished a match in the scope, by points, then by id. */
    private List<Entry> board(int scope, Integer id, long since) {
        List<Entry> list = new ArrayList<>();
        for (User u : s.users.values()) {
            Stats st = stats(u.id, scope, id, since, null);
            if (st.games == 0) continue;
            Entry e = new Entry();
            e.user = u;
            e.stats = st;
            list.add(e);
        }
        list.sort((a, b) -> a.stats.points != b.stats.points ? b.stats.points - a.stats.points : a.user.id - b.user.id);
        for (int i = 0; i < list.size(); i++) list.get(i).position = i + 1;
        return list;
    }

    private static Entry find(List<Entry> board, int userId) {
        for (Entry e : board) if (e.user.id == userId) return e;
        return null;
    }

    private Map<String, Object> entryJson(Entry e, int total, User viewer) {
        return obj("profile", s.profile(e.user, viewer), "position", e.position, "totalPositions", total, "level", level(e.user.id),
                "points", e.stats.points, "games", e.stats.games, "wins", e.stats.wins, "draws", e.stats.draws, "loses", e.stats.loses);
    }

    /** A page of the board, of only the given users when a set is given. */
    private List<Object> board(Req r, int scope, Integer id, long since, Set<Integer> only) {
        if (scope > 0 && id == null) throw error("INVALID_REQUEST");
        List<Entry> board = board(scope, id, since);
        List<Object> list = new ArrayList<>();
        for (Entry e : board) if (only == null || only.contains(e.user.id)) list.add(entryJson(e, board.size(), r.user));
        return r.body.has("start") ? list : page(list, r.integer("offset", 0), r.integer("count", 0));
    }

    /**
     * The user's line of the board. A signed-in player who has not played there stands after the last player, with 0 points
     * (totalPositions still counts the board's lines); a guest who has not has none.
     */
    private Object entry(int scope, Integer id, long since, User u, User viewer) {
        if (scope > 0 && id == null) throw error("INVALID_REQUEST");
        List<Entry> board = board(scope, id, since);
        Entry e = find(board, u.id);
        if (e == null && u.isGuest()) return null;
        if (e == null) {
            e = new Entry();
            e.user = u;
            e.stats = new Stats();
            e.position = board.size() + 1;
        }
        return entryJson(e, board.size(), viewer);
    }

    private static Set<Integer> friendsOf(User u) {
        Set<Integer> set = new HashSet<>(u.friends);
        set.add(u.id);
        return set;
    }

    private Set<Integer> byEmails(Req r) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : r.array("emails")) {
            User u = s.userByEmail(e.getAsString());
            if (u != null) set.add(u.id);
        }
        return set;
    }

    private static int scopeOf(Req r) {
        return r.id("subCategoryId") != null ? 2 : r.id("categoryId") != null ? 1 : 0;
    }

    private static Integer scopeId(Req r) {
        return r.id("subCategoryId") != null ? r.id("subCategoryId") : r.id("categoryId");
    }

    private static List<Object> page(List<Object> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    private Set<Integer> achieved(int userId) {
        Stats st = stats(userId, 0, null, 0, null);
        Set<Integer> set = new HashSet<>();
        for (GameData.Achievement a : data.achievements) {
            int progress = "games".equals(a.rule) ? st.games : "perfect".equals(a.rule) ? st.perfect : "wins".equals(a.rule) ? st.wins
                    : "categories".equals(a.rule) ? st.categories.size() : 0;
            if (progress >= a.goal) set.add(a.id);
        }
        return set;
    }

    private Map<String, Object> achievement(GameData.Achievement a, boolean received, User viewer) {
        List<Object> friends = new ArrayList<>();
        for (int friend : viewer.friends) if (achieved(friend).contains(a.id)) friends.add(s.profile(s.users.get(friend), viewer));
        return obj("achievement", obj("name", a.name, "description", a.description, "image", s.imageUrl("achievement", a.id),
                "translations", new ArrayList<>()), "status", received ? "ACTIVE" : "NOT_RECEIVED", "friends", friends);
    }

    List<Object> achievements(User u, User viewer) {
        Set<Integer> achieved = achieved(u.id);
        List<Object> list = new ArrayList<>();
        for (GameData.Achievement a : data.achievements) list.add(achievement(a, achieved.contains(a.id), viewer));
        return list;
    }

    //endregion

    //region ==================== Smack talk =======================

    private static Map<String, Object> predefined(GameData.Smack m) {
        return obj("id", m.id, "created", 0L, "description", m.text, "published", true, "categoryId", m.categoryId, "subCategoryId", m.subCategoryId,
                "translations", new ArrayList<>(), "translation", obj("text", m.text, "created", 0L, "updated", 0L, "predefinedId", m.id));
    }

    private Object sendSmackTalk(Req r) {
        Match m = requirePlayer(match(r.integer("matchId")), r.user);
        GameData.Smack predefined = null;
        Integer predefinedId = r.id("preDefinedId");
        for (GameData.Smack p : data.smackTalk) if (predefinedId != null && p.id == predefinedId) predefined = p;
        if (predefinedId != null && predefined == null) throw error("SMACK_TALK_MESSAGE_NOT_FOUND");
        String text = r.string("text") != null && !r.string("text").trim().isEmpty() ? r.string("text").trim() : predefined == null ? null : predefined.text;
        if (text == null) throw error("INVALID_REQUEST");
        if (text.length() > 140) throw error("SMACK_TALK_MESSAGE_TOO_LONG");
        List<Integer> recipients = new ArrayList<>();
        for (JsonElement e : r.array("recipients")) recipients.add(e.getAsInt());
        if (recipients.isEmpty()) for (int p : m.players) if (p != r.user.id) recipients.add(p);
        for (int id : recipients) {
            if (!m.players.contains(id) || id == r.user.id) throw error("SMACK_TALK_INVALID_RECIPIENT");
            Smack st = new Smack();
            st.matchId = m.id;
            st.sender = r.user.id;
            st.recipient = id;
            st.predefined = predefined;
            st.text = text;
            smackTalk.add(st);
            User to = s.users.get(id);
            boolean friend = to.friends.contains(r.user.id);
            if (friend ? to.receiveFriendsSmackText : to.receiveSmackText) {
                s.push(to, "SMACK_TALK_MESSAGE", r.user.name + ": " + text, "matchId", m.id, "opponentId", r.user.id, "categoryId", m.categoryId,
                        "subCategoryId", m.subCategoryId, "alertText", text, "msgType", predefined == null ? "TEXT" : "PREDEFINED");
            }
        }
        return null;
    }

    private List<Object> smackTalk(int matchId, User viewer) {
        List<Object> list = new ArrayList<>();
        for (Smack st : smackTalk) {
            if (st.matchId != matchId || st.sender != viewer.id && st.recipient != viewer.id) continue;
            list.add(obj("created", st.created, "matchId", st.matchId, "predefined", st.predefined == null ? null : predefined(st.predefined),
                    "text", st.text, "recipientId", st.recipient, "visible", true));
        }
        return list;
    }

    //endregion
}
