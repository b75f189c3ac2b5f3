package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game server stand-in's content, read from its data file (stubs/server/resources/game-data.json):
 * categories with their questions (the first answer listed is the right one), the other players,
 * the sign-in stand-ins' accounts, shop items, products, rewards, achievements, notices,
 * invitations, market questions, smack talk and the terms pages.
 */
final class GameData {

    static final class Question {
        int id;
        String text;
        String alt;
        int points = 10;
        List<String> answers = new ArrayList<>();
    }

    static class Item {
        int id;
        String name;
        String description;
        String caption;
        String color = "607D8B";
        int questionsPerMatch = 5;
        long created;
        List<Question> questions = new ArrayList<>();
    }

    static final class Sub extends Item {
        int categoryId;
    }

    static final class Cat extends Item {
        List<Sub> subCategories = new ArrayList<>();

        /** Own questions and those of the subcategories. */
        List<Question> pool() {
            List<Question> all = new ArrayList<>(questions);
            for (Sub s : subCategories) all.addAll(s.questions);
            return all;
        }
    }

    static final class Player {
        String name;
        String email;
        double skill = 0.6;
        List<Integer> plays = new ArrayList<>();
    }

    static final class Social {
        String name;
        String email;
        List<String> friends = new ArrayList<>();
    }

    static final class Rabbit {
        String host = "127.0.0.1";
        int port = 5672;
        String user = "guest";
        String password = "guest";
        String virtualHost = "/";
    }

    static final class ShopItem {
        int id;
        String appKey;
        String name;
        String description;
        int price;
    }

    static final class Product {
        String key;
        String name;
        String description;
        int amount;
    }

    static final class Achievement {
        int id;
        String name;
        String description;
        /** games, perfect, wins or categories */
        String rule;
        int goal;
        String color = "F9A825";
    }

    static final class Notice {
        String subject;
        String text;
        int languageId = 1;
        long publishDate;
    }

    static final class Invitation {
        int languageId = 1;
        int gamesCount;
        String title;
        String description;
        String acceptText;
        String rejectText;
    }

    static final class Market {
        int id;
        String text;
        String description;
        int reward;
        List<String> answers = new ArrayList<>();
    }

    static final class Smack {
        int id;
        String text;
        Integer categoryId;
        Integer subCategoryId;
    }

    String minClientVersion = "1.0.0";
    long startCoins;
    int pointsPerLevel = 300;
    List<String> allowedDomains = new ArrayList<>();
    Rabbit rabbit = new Rabbit();
    int firstGameCategoryId;
    List<Cat> categories = new ArrayList<>();
    List<Player> players = new ArrayList<>();
    Map<String, Map<String, Social>> social = new HashMap<>();
    List<ShopItem> shopItems = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Integer> adRewards = new ArrayList<>();
    Map<String, Integer> rewards = new HashMap<>();
    List<Achievement> achievements = new ArrayList<>();
    List<Notice> appNotices = new ArrayList<>();
    List<Invitation> invitations = new ArrayList<>();
    List<Market> marketQuestions = new ArrayList<>();
    List<Smack> smackTalk = new ArrayList<>();
    Map<String, String> pages = new HashMap<>();

    final transient Map<Integer, Cat> cats = new HashMap<>();
    final transient Map<Integer, Sub> subs = new HashMap<>();
    final transient Map<Integer, Question> questionsById = new HashMap<>();

    /** The data file given, else stubs/server/resources/game-data.json under the working directory, else /game-data.json on the class path. */
    static GameData load(Path path) throws IOException {
        if (path == null) path = Paths.get("stubs", "server", "resources", "game-data.json");
        Reader reader;
        if (Files.exists(path)) {
            reader = Files.newBufferedReader(path, StandardCharsets.UTF_8);
        } else if (GameData.class.getResource("/game-data.json") != null) {
            reader = new InputStreamReader(GameData.class.getResourceAsStream("/game-data.json"), StandardCharsets.UTF_8);
        } else {
            throw new IOException("No game data at " + path.toAbsolutePath());
        }
        try {
            GameData data = new Gson().fromJson(reader, GameData.class);
            data.index();
            return data;
        } finally {
            reader.close();
        }
    }

    private GameData() {
    }

    private void index() {
        for (Cat c : categories) {
            cats.put(c.id, c);
            for (Question q : c.questions) questionsById.put(q.id, q);
            for (Sub s : c.subCategories) {
                s.categoryId = c.id;
                subs.put(s.id, s);
                for (Question q : s.questions) questionsById.put(q.id, q);
            }
        }
    }

    int reward(String key) {
        Integer amount = rewards.get(key);
        return amount == null ? 0 : amount;
    }

    /** Answer ids are the question id times ten plus the answer's place in the data, from 1; so the right answer is id*10+1. */
    static int answerId(Question q, int index) {
        return q.id * 10 + index + 1;
    }

    static boolean isRight(Question q, Integer answerId) {
        return answerId != null && answerId == answerId(q, 0);
    }

    static boolean hasAnswer(Question q, int answerId) {
        int index = answerId - q.id * 10 - 1;
        return index >= 0 && index < q.answers.size();
    }

    static List<Integer> answerIds(Question q) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < q.answers.size(); i++) ids.add(answerId(q, i));
        return ids;
    }

    static String answerText(Question q, int answerId) {
        return q.answers.get(answerId - q.id * 10 - 1);
    }

    /** The questions a match in this category or subcategory draws from, empty when neither exists. */
    List<Question> pool(Integer categoryId, Integer subCategoryId) {
        if (subCategoryId != null && subs.containsKey(subCategoryId)) return subs.get(subCategoryId).questions;
        if (categoryId != null && cats.containsKey(categoryId)) return cats.get(categoryId).pool();
        return Collections.emptyList();
    }
}
