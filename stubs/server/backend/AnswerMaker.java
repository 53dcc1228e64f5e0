// Part of the local stand-in for the app maker's backend (test class path only): the plain
// stand-in for the AI. It answers the last user message of a chat request from what that message
// holds: the arithmetic in its text, worked out, and the pixel size of its image.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Only static methods are used, and the private constructor keeps the class from being created.
 */
final class AnswerMaker {

    /** What one user message holds: its text parts and its image URLs. */
    private record Question(List<String> texts, List<String> imageUrls) {}

    private AnswerMaker() {}

    /**
     * The answer text: "Answer: VALUE", a blank line, then the working. imageReader gives the
     * bytes of an uploaded image by its URL, or null.
     */
    static String answer(JsonObject params, Function<String, byte[]> imageReader) {
        List<Question> questions = userQuestions(params);
        if (questions.isEmpty()) return "I received no question to answer.";
        // Only the last user message is answered; the earlier ones are used only to find an image
        // when the last has neither a sum nor an image.
        Question last = questions.get(questions.size() - 1);

        Arithmetic.Result sum = null;
        for (String text : last.texts()) {
            Arithmetic.Result r = Arithmetic.find(text);
            // The longest expression across the message's text parts wins, and on equal length the
            // first one found stays; e.g. parts "2+3" and "10*(4-1)" give 10*(4-1), since 8
            // characters beat 3.
            if (r != null && (sum == null || r.expression().length() > sum.expression().length())) sum = r;
        }
        String image = last.imageUrls().isEmpty() ? null : last.imageUrls().get(last.imageUrls().size() - 1);
        // A follow-up without its own image or sum is about the picture asked before.
        if (sum == null && image == null) {
            // Walks back from the second-to-last user message and stops at the first one that
            // holds an image, taking that message's last URL.
            for (int i = questions.size() - 2; i >= 0 && image == null; i--) {
                List<String> urls = questions.get(i).imageUrls();
                if (!urls.isEmpty()) image = urls.get(urls.size() - 1);
            }
        }

        StringBuilder working = new StringBuilder();
        String value = null;
        if (sum != null) {
            value = sum.valueText();
            working.append(sum.expression()).append(" = ").append(value).append('\n');
            // A single operation such as "2+3 = 5" is already shown by the line above, so the
            // Working list appears only with two or more steps.
            if (sum.steps().size() > 1) {
                working.append("Working:\n");
                for (String step : sum.steps()) working.append(step).append('\n');
            }
        }
        if (image != null) {
            String size = imageSize(image, imageReader);
            if (size != null) {
                // When the text also holds a sum, its value stays the answer and the image size
                // appears only in the prose.
                if (value == null) value = size;
                // A size of "640 x 480" becomes "640 pixels wide and 480", and " pixels high."
                // closes the sentence.
                working.append("The picture ").append(fileName(image)).append(" is ").append(size.replace(" x ", " pixels wide and "))
                        .append(" pixels high.\n");
            } else {
                working.append("The picture ").append(fileName(image)).append(" could not be read.\n");
            }
        }
        // Reached only when no expression was found and no image exists in this or any earlier
        // user message.
        if (sum == null && image == null) {
            String asked = String.join(" ", last.texts()).trim();
            working.append("No arithmetic expression was found in \"").append(asked).append("\".\n");
        }
        String prose = working.toString().trim();
        // Without a value, for example when only an unreadable image was asked about, no "Answer:"
        // header is given, just the prose.
        return value == null ? prose : "Answer: " + value + "\n\n" + prose;
    }

    private static List<Question> userQuestions(JsonObject params) {
        List<Question> out = new ArrayList<>();
        if (params == null || !params.has("messages") || !params.get("messages").isJsonArray()) return out;
        for (JsonElement m : params.getAsJsonArray("messages")) {
            if (!m.isJsonObject()) continue;
            JsonObject message = m.getAsJsonObject();
            // Messages whose role is anything other than "user", and elements that are not
            // objects, are skipped; a user message with missing or object content still adds an
            // empty Question, which then counts as the last.
            if (!"user".equals(string(message, "role"))) continue;
            List<String> texts = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            JsonElement content = message.get("content");
            if (content != null && content.isJsonPrimitive()) {
                texts.add(content.getAsString());
            } else if (content != null && content.isJsonArray()) {
                for (JsonElement c : (JsonArray) content) {
                    if (!c.isJsonObject()) continue;
                    JsonObject part = c.getAsJsonObject();
                    String text = string(part, "text");
                    // Parts with empty text or an empty image URL are dropped, so a part may add
                    // text, an image, both or nothing.
                    if (text != null && !text.isEmpty()) texts.add(text);
                    if (part.has("image_url") && part.get("image_url").isJsonObject()) {
                        String url = string(part.getAsJsonObject("image_url"), "url");
                        if (url != null && !url.isEmpty()) urls.add(url);
                    }
                }
            }
            out.add(new Question(texts, urls));
        }
        return out;
    }

    private static String imageSize(String url, Function<String, byte[]> imageReader) {
        // Null bytes from the reader, a format ImageIO cannot decode (read gives null) and an
        // IOException all return null, which the caller reports as unreadable.
        byte[] bytes = imageReader.apply(url);
        if (bytes == null) return null;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? null : img.getWidth() + " x " + img.getHeight();
        } catch (IOException e) {
            return null;
        }
    }

    private static String fileName(String url) {
        int slash = url.lastIndexOf('/');
        // A URL ending in a slash, or with no slash at all, is shown whole; ".../img/cat.png"
        // gives "cat.png".
        return slash >= 0 && slash < url.length() - 1 ? url.substring(slash + 1) : url;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // An absent key, a null object or a non-primitive value gives null, while numbers and
        // booleans come back as their text.
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }
}
