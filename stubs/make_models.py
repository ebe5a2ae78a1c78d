#!/usr/bin/python3
"""Stand-in for the maker's models: writes models_clip.zip (mobileclip2_s0_visual_fp32.onnx,
mobileclip2_s0_text_fp32.onnx) and models_marian.zip (marian_encoder_int8.onnx,
marian_decoder_int8.onnx) into the folder given as the argument. The graphs are tiny and fixed but
take and give the real models' inputs and outputs, so the app's ONNX Runtime code runs them:
the visual model averages each colour channel, the text model sums a colour per known word
(red, green, blue from src/main/assets/clip_vocab.json), both projected to 512 dimensions; the
Marian encoder maps each source piece to its target piece and the decoder copies them in order.
It also writes the document model (bge-small-zh) as model.onnx with its weights in
model.onnx_data (external data): each token id gives a fixed 512-wide row (one-hot at id mod 512),
zeroed where attention_mask is 0, as last_hidden_state."""
import io, json, os, sys, zipfile
import numpy as np
import onnx
from onnx import TensorProto, helper, numpy_helper

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
DIM = 512
PROJ = np.zeros((3, DIM), np.float32)
for j in range(DIM):
    PROJ[j % 3, j] = 1.0


def model(nodes, inputs, outputs, inits):
    graph = helper.make_graph(nodes, "g", inputs, outputs, [numpy_helper.from_array(a, n) for n, a in inits.items()])
    m = helper.make_model(graph, opset_imports=[helper.make_opsetid("", 13)], producer_name="stubs")
    m.ir_version = 7
    return m.SerializeToString()


def visual():
    return model([helper.make_node("ReduceMean", ["pixel_values"], ["rgb"], axes=[2, 3], keepdims=0),
                  helper.make_node("MatMul", ["rgb", "proj"], ["image_embeds"])],
                 [helper.make_tensor_value_info("pixel_values", TensorProto.FLOAT, [1, 3, "height", "width"])],
                 [helper.make_tensor_value_info("image_embeds", TensorProto.FLOAT, [1, DIM])], {"proj": PROJ})


def text():
    vocab = json.load(open(os.path.join(ASSETS, "clip_vocab.json"), encoding="utf-8"))
    table = np.zeros((49408, 3), np.float32)
    for i, word in enumerate(["red", "green", "blue"]):
        table[vocab[word + "</w>"], i] = 1.0
    return model([helper.make_node("Gather", ["table", "input_ids"], ["tok"]),
                  helper.make_node("ReduceSum", ["tok", "axis1"], ["rgb"], keepdims=0),
                  helper.make_node("MatMul", ["rgb", "proj"], ["text_embeds"])],
                 [helper.make_tensor_value_info("input_ids", TensorProto.INT64, [1, 77])],
                 [helper.make_tensor_value_info("text_embeds", TensorProto.FLOAT, [1, DIM])],
                 {"table": table, "axis1": np.array([1], np.int64), "proj": PROJ})


def marian():
    vocab = json.load(open(os.path.join(ASSETS, "marian_vocab.json"), encoding="utf-8"))
    size = max(vocab.values()) + 1
    table = np.zeros((size, size), np.float32)
    for piece, i in vocab.items():
        table[i, vocab.get(MARIAN_PAIRS.get(piece, piece), 1)] = 1.0
    seq = lambda name, t: helper.make_tensor_value_info(name, t, [1, "seq"])
    encoder = model([helper.make_node("Gather", ["table", "input_ids"], ["last_hidden_state"])],
                    [seq("input_ids", TensorProto.INT64), seq("attention_mask", TensorProto.INT64)],
                    [helper.make_tensor_value_info("last_hidden_state", TensorProto.FLOAT, [1, "seq", size])],
                    {"table": table})
    decoder = model([helper.make_node("Shape", ["decoder_input_ids"], ["shape"]),
                     helper.make_node("Slice", ["shape", "one", "two"], ["len"]),
                     helper.make_node("Slice", ["encoder_hidden_states", "zero", "len", "one"], ["logits"])],
                    [helper.make_tensor_value_info("decoder_input_ids", TensorProto.INT64, [1, "dec"]),
                     helper.make_tensor_value_info("encoder_hidden_states", TensorProto.FLOAT, [1, "seq", size]),
                     seq("encoder_attention_mask", TensorProto.INT64)],
                    [helper.make_tensor_value_info("logits", TensorProto.FLOAT, [1, "dec", size])],
                    {"zero": np.array([0], np.int64), "one": np.array([1], np.int64), "two": np.array([2], np.int64)})
    return encoder, decoder


def bge(out):
    seq = lambda name: helper.make_tensor_value_info(name, TensorProto.INT64, [1, "seq"])
    graph = helper.make_graph(
        [helper.make_node("Mod", ["input_ids", "dim"], ["row"]),
         helper.make_node("Gather", ["table", "row"], ["tok"]),
         helper.make_node("Add", ["attention_mask", "token_type_ids"], ["kept"]),
         helper.make_node("Cast", ["kept"], ["keptf"], to=TensorProto.FLOAT),
         helper.make_node("Unsqueeze", ["keptf", "axis2"], ["weight"]),
         helper.make_node("Mul", ["tok", "weight"], ["last_hidden_state"])],
        "g", [seq("input_ids"), seq("attention_mask"), seq("token_type_ids")],
        [helper.make_tensor_value_info("last_hidden_state", TensorProto.FLOAT, [1, "seq", DIM])],
        [numpy_helper.from_array(np.eye(DIM, dtype=np.float32), "table"),
         numpy_helper.from_array(np.array(DIM, np.int64), "dim"),
         numpy_helper.from_array(np.array([2], np.int64), "axis2")])
    m = helper.make_model(graph, opset_imports=[helper.make_opsetid("", 13)], producer_name="stubs")
    m.ir_version = 7
    onnx.save_model(m, os.path.join(out, "model.onnx"), save_as_external_data=True,
                    all_tensors_to_one_file=True, location="model.onnx_data", size_threshold=1024)


MARIAN_PAIRS = {"▁红色": "▁red", "▁绿色": "▁green", "▁蓝色": "▁blue", "<pad>": "</s>"}


def write_zip(path, files):
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        for name, data in files.items():
            z.writestr(zipfile.ZipInfo(name, (2025, 1, 1, 0, 0, 0)), data)


if __name__ == "__main__":
    out = sys.argv[1]
    os.makedirs(out, exist_ok=True)
    write_zip(os.path.join(out, "models_clip.zip"),
              {"mobileclip2_s0_visual_fp32.onnx": visual(), "mobileclip2_s0_text_fp32.onnx": text()})
    enc, dec = marian()
    write_zip(os.path.join(out, "models_marian.zip"),
              {"marian_encoder_int8.onnx": enc, "marian_decoder_int8.onnx": dec})
    bge(out)
